package com.calvivel.app.ui.home

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the default owner.
 */
class HomeFragmentSpecialInlinedViewModelsDefaultClosure6(
    internal val thisViewModels: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = thisViewModels
}
