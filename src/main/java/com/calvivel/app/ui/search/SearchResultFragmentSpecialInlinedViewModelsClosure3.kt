/*
 * Produces CreationExtras for building a ViewModel. A non-null extrasProducer always wins. Without
 * one, it uses the owner's default extras if the owner provides a default factory, and
 * CreationExtras.Empty otherwise.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SearchResultFragmentSpecialInlinedViewModelsClosure3(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
    }
}
