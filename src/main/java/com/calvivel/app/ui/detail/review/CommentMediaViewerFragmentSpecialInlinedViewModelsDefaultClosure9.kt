/*
 * Computes the CreationExtras for view model creation as a no-argument function. Results from a
 * given producer come first, and the owner is only resolved when there is no producer.
 */
package com.calvivel.app.ui.detail.review

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the extras from [extrasProducer] if given, else the owner's default creation
 * extras, else [CreationExtras.Empty].
 */
class CommentMediaViewerFragmentSpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // When no producer was passed, the safe call yields null and the owner is used.
        val extrasFromProducer = extrasProducer?.invoke()
        if (extrasFromProducer != null) {
            return extrasFromProducer
        }
        // The lazy owner is resolved only on this path, never when a producer exists.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        val hasDefaultFactory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        // Owners without a default factory fall back to CreationExtras.Empty.
        return hasDefaultFactory?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
