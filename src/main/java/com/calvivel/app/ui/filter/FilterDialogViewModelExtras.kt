/*
 * Supplies creation extras for a view model, trying the caller's extrasProducer first, then the
 * owner's default extras, and finally CreationExtras.Empty.
 */
package com.calvivel.app.ui.filter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FilterDialogViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Only an owner that is a HasDefaultViewModelProviderFactory offers default creation extras, so any other owner gives
        // null here.
        val defaultExtras = ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else null
        }
        // Falls back to the empty creation extras when the owner provides none
        return defaultExtras ?: CreationExtras.Empty
    }
}
