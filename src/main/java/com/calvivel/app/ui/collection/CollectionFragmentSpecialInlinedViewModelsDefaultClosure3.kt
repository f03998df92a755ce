/*
 * Hands out the ViewModelStore of the owner, whose Lazy resolves on first access.
 */
package com.calvivel.app.ui.collection

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CollectionFragmentSpecialInlinedViewModelsDefaultClosure3(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
