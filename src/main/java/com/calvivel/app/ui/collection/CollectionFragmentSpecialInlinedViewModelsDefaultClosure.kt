/*
 * Returns the fragment it was constructed with, unchanged, on every call.
 */
package com.calvivel.app.ui.collection

import androidx.fragment.app.Fragment

class CollectionFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
