/*
 * Produces CreationExtras for ViewModel creation, preferring an optional producer, then the
 * defaults of the owner reached via ownerDelegate, and finally an empty instance.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DetailDialogFragmentSpecialViewModelsDefault4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Producer first, then the owner's default extras, else empty extras
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    // Default extras exist only on owners implementing
                    // HasDefaultViewModelProviderFactory, and this lookup runs only when no
                    // extrasProducer was given.
                    owner.defaultViewModelCreationExtras
                } else {
                    // Null from a plain owner lets CreationExtras.Empty close the chain, so invoke
                    // never returns null.
                    null
                }
            }
            ?: CreationExtras.Empty
    }
}
