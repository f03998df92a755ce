/*
 * Forwards each invoke to the wrapped producer without caching, so every call performs a new owner
 * lookup.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelStoreOwner

class CartFragmentSpecialInlinedViewModelsClosure9(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
