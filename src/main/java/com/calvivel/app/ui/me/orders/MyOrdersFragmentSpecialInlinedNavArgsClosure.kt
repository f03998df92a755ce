package com.calvivel.app.ui.me.orders

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * @property fragment The fragment to get the arguments from.
 */
class MyOrdersFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) :
    () -> Bundle {
    override fun invoke(): Bundle {
        val args = fragment.arguments
        return args ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
