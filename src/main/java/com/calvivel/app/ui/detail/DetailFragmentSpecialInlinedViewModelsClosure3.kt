/*
 * Builds CreationExtras by trying the extras producer, then the owner's default extras if it
 * offers them, then falling back to CreationExtras.Empty.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DetailFragmentSpecialInlinedViewModelsClosure3(private val extrasProducer: (() -> CreationExtras?)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    /**
     * A null producer and a producer returning null both fall through to the owner check.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
