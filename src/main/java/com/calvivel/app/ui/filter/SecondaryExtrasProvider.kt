/*
 * Supplies CreationExtras for a ViewModel lookup. It returns the producer's result when a producer
 * is given and yields non-null. Otherwise it uses the owner's default creation extras if the owner
 * has a default factory, or else CreationExtras.Empty. The owner lazy is resolved only on that
 * fallback.
 */
package com.calvivel.app.ui.filter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SecondaryExtrasProvider(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() as CreationExtras? ?: run {
            val owner = ownerDelegate.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
