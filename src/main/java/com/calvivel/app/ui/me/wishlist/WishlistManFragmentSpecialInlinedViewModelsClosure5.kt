/*
 * Defers to the supplied producer for a ViewModelStoreOwner and calls it afresh on each invoke.
 */
package com.calvivel.app.ui.me.wishlist

import androidx.lifecycle.ViewModelStoreOwner

class WishlistManFragmentSpecialInlinedViewModelsClosure5(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
