/*
 * Always returns the fragment it was given, as the default owner.
 */
package com.calvivel.app.ui.me.orders

import androidx.fragment.app.Fragment

class MyOrdersFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
