/*
 * Resolves creation extras in order: the producer's non-null result, then the owner's default
 * extras, then CreationExtras.Empty.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras


class MeFragmentSpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null result returns at once, so the owner is never resolved on this path.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        // An owner that lacks HasDefaultViewModelProviderFactory yields CreationExtras.Empty
        // instead of null.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
