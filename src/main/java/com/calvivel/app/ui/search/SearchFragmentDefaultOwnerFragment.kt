/*
 * Always returns the fragment given at construction, never any other instance.
 */
package com.calvivel.app.ui.search

import androidx.fragment.app.Fragment

public class SearchFragmentDefaultOwnerFragment(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
