/*
 * Passes through the owner from the wrapped producer, calling it once per invoke.
 */
package com.calvivel.app.ui.cart.buymore

import androidx.lifecycle.ViewModelStoreOwner

class CartBuyMoreProsFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        // The producer runs again on every call; nothing is stored.
        return ownerProducer()
    }
}
