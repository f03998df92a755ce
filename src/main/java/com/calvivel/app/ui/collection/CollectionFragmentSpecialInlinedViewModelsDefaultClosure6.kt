/*
 * Gives back the same fragment passed to the constructor on every call.
 */
package com.calvivel.app.ui.collection

import androidx.fragment.app.Fragment

class CollectionFragmentSpecialInlinedViewModelsDefaultClosure6(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
