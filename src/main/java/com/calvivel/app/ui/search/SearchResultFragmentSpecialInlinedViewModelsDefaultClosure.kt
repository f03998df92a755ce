/*
 * Returns the fragment it was constructed with, unchanged, on every invocation.
 */
package com.calvivel.app.ui.search

import androidx.fragment.app.Fragment

class SearchResultFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
