/*
 * Returns the fragment's arguments Bundle on each call, throwing IllegalStateException when they
 * are null instead of returning an empty bundle.
 */
package com.calvivel.app.ui.cart

import android.os.Bundle
import androidx.fragment.app.Fragment

class CartFragmentGetArgsInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
