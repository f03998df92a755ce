/*
 * Picks the factory used to build view models by reading the lazily resolved owner first and
 * falling back to the fragment's own default factory.
 */
package com.calvivel.app.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the owner's default [ViewModelProvider.Factory], falling back to the fragment's own.
 */
class HomeFragmentSpecialInlinedViewModelsDefaultClosure10(
    internal val thisViewModels: Fragment,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the owner on the first call, and later calls reuse that same
        // owner.
        val owner = ownerDelegate.value
        // The safe cast gives null for an owner without the default-factory interface, so the
        // elvis branch takes the fragment's factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
