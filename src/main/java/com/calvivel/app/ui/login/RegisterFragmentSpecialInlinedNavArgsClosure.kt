/*
 * Returns the fragment's arguments Bundle when invoked, reading it at call time and throwing
 * IllegalStateException if none are set.
 */
package com.calvivel.app.ui.login

import android.os.Bundle
import androidx.fragment.app.Fragment

class RegisterFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {
    public override fun invoke(): Bundle {
        val arguments = fragment.arguments
        return arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
