/*
 * Function object returning the viewModelStore of the lazily resolved owner; the first call
 * triggers the Lazy's initialization.
 */
package com.calvivel.app.ui.me.address

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AddressListFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
