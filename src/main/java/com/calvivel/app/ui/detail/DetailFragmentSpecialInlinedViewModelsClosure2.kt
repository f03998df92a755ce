/*
 * Returns the ViewModelStore of the owner held in a Lazy, resolving that owner on first use.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DetailFragmentSpecialInlinedViewModelsClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
