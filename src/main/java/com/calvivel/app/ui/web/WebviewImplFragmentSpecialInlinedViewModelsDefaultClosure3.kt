/*
 * Hands back the viewModelStore of the owner held in the Lazy. The owner is computed on the first
 * access through any holder of this Lazy.
 */
package com.calvivel.app.ui.web

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class WebviewImplFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
