/*
 * Supplies the ViewModelStore of a lazily resolved owner. The first call reads the Lazy's value
 * and so resolves the owner.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CartFragmentSpecialInlinedViewModelsClosure10(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
