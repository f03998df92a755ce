/*
 * Returns the first available CreationExtras. Order: the extrasProducer result when non-null; then
 * the owner's default extras when the owner has a default factory; then CreationExtras.Empty.
 */
package com.calvivel.app.ui.web

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class WebviewImplFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: Function0<Any?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A non-null producer value of another type throws at this cast.
        return extrasProducer?.invoke() as CreationExtras?
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
