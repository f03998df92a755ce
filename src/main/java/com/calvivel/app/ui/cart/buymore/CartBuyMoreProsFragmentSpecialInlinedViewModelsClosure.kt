/*
 * Hands back whatever owner the wrapped producer yields, calling that producer again on every
 * invoke.
 */
package com.calvivel.app.ui.cart.buymore

import androidx.lifecycle.ViewModelStoreOwner

// 所有者生产者
class CartBuyMoreProsFragmentSpecialInlinedViewModelsClosure(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        // Nothing is cached here; each call runs the producer anew.
        return ownerProducer()
    }
}
