/*
 * Picks creation extras in a fixed order: the given producer first, then the owner's default
 * extras, then an empty set.
 */
package com.calvivel.app.ui.cart.buymore

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// 额外参数提供者
class CartBuyMoreProsFragmentSpecialInlinedViewModelsClosure3(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // Example: if the producer is null or returns null and the owner has no default extras,
        // CreationExtras.Empty comes back, so the result is never null. The owner is only resolved
        // when the producer gives nothing.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
