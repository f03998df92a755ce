/*
 * Gives the view model store held by the owner, which is resolved lazily on the first call.
 */
package com.calvivel.app.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the owner's [ViewModelStore].
 */
class HomeFragmentSpecialInlinedViewModelsDefaultClosure3(
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    /**
     * Each call reads the store from the same cached owner.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
