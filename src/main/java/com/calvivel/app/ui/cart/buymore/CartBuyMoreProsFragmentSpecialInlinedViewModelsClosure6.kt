/*
 * Gives the view model store of the lazily held owner.
 */
package com.calvivel.app.ui.cart.buymore

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CartBuyMoreProsFragmentSpecialInlinedViewModelsClosure6(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // The first read of value creates the owner; every later call returns the store of that
        // same owner.
        return ownerDelegate.value.viewModelStore
    }
}
