/*
 * Function object that always returns the fragment given to its constructor.
 */
package com.calvivel.app.ui.me.address

import androidx.fragment.app.Fragment

class AddressListFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
