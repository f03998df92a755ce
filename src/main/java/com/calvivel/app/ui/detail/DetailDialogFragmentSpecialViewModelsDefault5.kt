/*
 * Picks the ViewModelProvider.Factory: the default factory of the owner reached via ownerDelegate
 * when it exposes one, otherwise the default factory of thisViewModels.
 */
package com.calvivel.app.ui.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DetailDialogFragmentSpecialViewModelsDefault5(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Falls back to the fragment's factory when the owner provides none
        return ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                // Any owner lacking HasDefaultViewModelProviderFactory ends up here, which
                // guarantees that one of the two default factories is always returned.
                null
            }
        }
        ?: thisViewModels.defaultViewModelProviderFactory
    }
}
