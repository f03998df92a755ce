/*
 * Returns the fragment it was built with, every time, with no lookup.
 */
package com.calvivel.app.ui.cart.buymore

import androidx.fragment.app.Fragment

class CartBuyMoreProsFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
