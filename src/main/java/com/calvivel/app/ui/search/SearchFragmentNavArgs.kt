/*
 * Supplies the fragment's arguments bundle on each call, throwing IllegalStateException when the
 * fragment has no arguments.
 */
package com.calvivel.app.ui.search

import android.os.Bundle

import androidx.fragment.app.Fragment

public class SearchFragmentNavArgs(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
