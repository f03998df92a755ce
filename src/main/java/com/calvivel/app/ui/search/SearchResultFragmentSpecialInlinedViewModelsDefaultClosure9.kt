/*
 * Picks the CreationExtras used when creating a view model, preferring extras supplied by the
 * caller.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SearchResultFragmentSpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val produced = extrasProducer?.invoke()
        // A producer that is absent or returns null falls through to the owner's defaults.
        if (produced != null) return produced
        val ownerProducer = ownerDelegate
        // An owner without HasDefaultViewModelProviderFactory gets CreationExtras.Empty, so the
        // result is never null.
        return (ownerProducer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
