/*
 * Returns the fragment's arguments bundle, and throws IllegalStateException when the fragment has
 * no arguments.
 */
package com.calvivel.app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

class HomeTabFragmentNavArgs(private val thisNavArgs: Fragment) : () -> Bundle {
    override operator fun invoke(): Bundle {
        return thisNavArgs.arguments ?:
        throw IllegalStateException("Fragment $thisNavArgs has null arguments")
    }
}
