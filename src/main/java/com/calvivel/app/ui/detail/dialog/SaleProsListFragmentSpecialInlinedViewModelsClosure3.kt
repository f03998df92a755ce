/*
 * Produces creation extras on demand, trying the caller's producer first and resolving the lazily
 * held owner only when that yields nothing.
 */
package com.calvivel.app.ui.detail.dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the creation extras, falling back to the owner's defaults and then to empty extras.
 */
class SaleProsListFragmentSpecialInlinedViewModelsClosure3(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        // A missing producer and one returning null both fall through to the owner lookup.
        val extensionCompanionWithDefaultArgs = extrasProducer?.invoke()
        if (extensionCompanionWithDefaultArgs != null) {
            return extensionCompanionWithDefaultArgs
        }
        val owner = ownerDelegate.value
        // Owners without default factory support get empty extras rather than null.
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras ?: CreationExtras.Empty
            else -> CreationExtras.Empty
        }
    }
}
