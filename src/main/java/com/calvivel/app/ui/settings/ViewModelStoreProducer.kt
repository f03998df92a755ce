/*
 * Returns the viewModelStore of the lazily resolved owner. Reading ownerDelegate.value creates the
 * owner on the first invoke.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
