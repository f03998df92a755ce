/*
 * Chooses the creation extras in three steps, and the lazy owner is touched only when the producer
 * gives nothing.
 */
package com.calvivel.app.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the [CreationExtras] from the extras producer, else the owner's defaults, else empty extras.
 */
class HomeFragmentSpecialInlinedViewModelsDefaultClosure9(
    internal val extrasProducer: (() -> CreationExtras)?,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A non-null result returns at once, so the owner is not resolved in that call; a missing
        // producer or a null result falls through.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        // Owners without defaults get the empty extras, so the result is never null.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
