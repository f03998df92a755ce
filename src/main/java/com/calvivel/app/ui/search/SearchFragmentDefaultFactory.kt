/*
 * Chooses the ViewModelProvider.Factory for creating a view model, resolving the owner in the Lazy
 * on each call. An owner that implements HasDefaultViewModelProviderFactory provides its default
 * factory. Any other owner falls back to the default factory of the stored fragment, so the result
 * is never null.
 */
package com.calvivel.app.ui.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class SearchFragmentDefaultFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    // The owner's default factory, falling back to the fragment's own.
    override fun invoke(): ViewModelProvider.Factory =
        ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
}
