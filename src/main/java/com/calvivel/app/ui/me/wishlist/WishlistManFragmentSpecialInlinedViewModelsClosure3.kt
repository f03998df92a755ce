/*
 * Chooses the CreationExtras for building a view model, trying three sources in a fixed order.
 */
package com.calvivel.app.ui.me.wishlist

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class WishlistManFragmentSpecialInlinedViewModelsClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Order is: producer result, then the owner's default extras if it has a default factory,
        // else Empty; for example, a null producer and a plain owner yield CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
