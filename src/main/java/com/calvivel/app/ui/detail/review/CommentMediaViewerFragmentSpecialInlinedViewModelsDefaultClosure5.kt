/*
 * Computes the view model factory on demand as a no-argument function. Reading the lazy delegate
 * inside invoke delays resolving the owner until a factory is actually requested.
 */
package com.calvivel.app.ui.detail.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default factory when it has one, else the fragment's default factory.
 */
class CommentMediaViewerFragmentSpecialInlinedViewModelsDefaultClosure5 <T : Fragment> (
    private val thisViewModels: T,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = ownerDelegate.value
        // The cast yields null when the owner has no default factory, which routes the result to
        // the fragment's own factory.
        val hasDefaultFactory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        return hasDefaultFactory?.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
    }
}
