/*
 * Supplies the CreationExtras used when a ViewModel is built, taken in turn from an optional
 * producer, from the owner reached through ownerDelegate, or else from an empty set.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DetailDialogFragmentSpecialViewModels3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Producer first, then the owner's default extras, else empty extras
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    // Only owners implementing HasDefaultViewModelProviderFactory carry default
                    // extras, and ownerDelegate is touched only when extrasProducer is null.
                    owner.defaultViewModelCreationExtras
                } else {
                    // A plain owner yields null here, so the chain ends in CreationExtras.Empty
                    // and callers never receive null.
                    null
                }
            }
            ?: CreationExtras.Empty
    }
}
