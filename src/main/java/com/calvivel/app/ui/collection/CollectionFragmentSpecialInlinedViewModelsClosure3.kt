/*
 * Builds the CreationExtras for a view model, preferring the explicit producer and otherwise using
 * the owner's defaults.
 */
package com.calvivel.app.ui.collection

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CollectionFragmentSpecialInlinedViewModelsClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Only a null producer falls through; a given producer's result returns at once and the
        // owner is never resolved.
        extrasProducer?.invoke()?.let { return it }
        val creationOwner = owner.value
        // Owners without default-factory support yield CreationExtras.Empty.
        return (creationOwner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
