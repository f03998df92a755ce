/*
 * Picks CreationExtras in order: the extrasProducer result when it is non-null, then the owner's
 * default extras when the owner has a default factory, and otherwise CreationExtras.Empty.
 */
package com.calvivel.app.ui.web

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class WebviewImplFragmentSpecialInlinedViewModelsClosure3(
    val extrasProducer: Function0<Any?>?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A producer returning something other than CreationExtras throws on this cast instead of
        // falling through.
        return extrasProducer?.invoke() as CreationExtras?
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
