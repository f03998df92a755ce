/*
 * Returns the fragment's arguments Bundle when called, and fails with an IllegalStateException
 * naming the fragment when no arguments were set.
 */
package com.calvivel.app.ui.detail

import android.os.Bundle
import androidx.fragment.app.Fragment

class DetailFragmentSpecialInlinedNavArgsClosure(private val navArgsFragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val returnValue = navArgsFragment.arguments
        // The arguments are read on each call, not captured at construction, so arguments set
        // later are still seen.
        return returnValue ?: throw IllegalStateException(
            "Fragment ${navArgsFragment} has null arguments"
        )
    }
}
