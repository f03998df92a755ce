/*
 * Yields the ViewModelStore of the lazily resolved owner, which initializes that owner on first
 * call, so view models live in its store.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SearchResultFragmentSpecialInlinedViewModelsDefaultClosure8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        val ownerProducer = ownerDelegate
        return ownerProducer.value.viewModelStore
    }
}
