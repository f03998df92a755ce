/*
 * Returns the view model store of the owner held in the Lazy; the first invoke resolves that
 * owner.
 */
package com.calvivel.app.ui.multiplecategory

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MultipleCategoryFragmentSpecialInlinedViewModelsClosure6(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
