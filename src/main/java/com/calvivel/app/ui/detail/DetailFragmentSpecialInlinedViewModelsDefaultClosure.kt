/*
 * Returns the same captured fragment on every call, so it fits wherever a producer of type () ->
 * Fragment is expected.
 */
package com.calvivel.app.ui.detail

import androidx.fragment.app.Fragment

class DetailFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() : Fragment = fragment
}
