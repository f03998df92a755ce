/*
 * Picks the ViewModelProvider.Factory used to create a view model, resolving the owner in the Lazy
 * on every call. An owner that implements HasDefaultViewModelProviderFactory supplies its own
 * default factory. Any other owner makes the constructor's fragment supply its default factory, so
 * a factory is always returned.
 */
package com.calvivel.app.ui.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class SearchFragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    // The owner's default factory, falling back to the fragment's own.
    override fun invoke(): ViewModelProvider.Factory = ownerDelegate.value.let { owner ->
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
