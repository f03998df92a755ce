/*
 * Returns the view model store of the lazily held owner; the first call resolves the Lazy and
 * later calls reuse that same owner.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CartFragmentSpecialInlinedViewModelsClosure6(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
