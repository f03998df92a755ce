/*
 * Supplies the ViewModelProvider.Factory for a view-model lookup on the fragment, and resolves it
 * lazily only when invoked.
 */
package com.calvivel.app.ui.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SearchResultFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    // Prefers the owner's default factory, falling back to the fragment's own.
    override fun invoke(): ViewModelProvider.Factory {
        val ownerProducer = ownerDelegate
        // Reading value forces the lazy owner; an owner that does not implement
        // HasDefaultViewModelProviderFactory yields null here and drops to the fragment's factory.
        return (ownerProducer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
