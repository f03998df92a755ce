/*
 * Returns the fragment it was constructed with each time it is invoked.
 */
package com.calvivel.app.ui.detail.dialog

import androidx.fragment.app.Fragment

class SaleProsListFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
