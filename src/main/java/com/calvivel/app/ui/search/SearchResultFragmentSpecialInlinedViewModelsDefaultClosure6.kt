/*
 * Returns the captured fragment unchanged on every call; Fragment itself implements
 * ViewModelStoreOwner.
 */
package com.calvivel.app.ui.search

import androidx.fragment.app.Fragment

class SearchResultFragmentSpecialInlinedViewModelsDefaultClosure6(
    private val thisViewModels: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment = thisViewModels
}
