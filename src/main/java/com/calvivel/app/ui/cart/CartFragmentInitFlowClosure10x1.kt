/*
 * Collects the cart view model's wishlistEventsFlow, handing each CartInfo to a
 * WishlistMoveCollector; invoke suspends until the flow ends or the scope is cancelled.
 */
package com.calvivel.app.ui.cart

import kotlinx.coroutines.CoroutineScope

internal class CartFragmentInitFlowClosure10x1(
    private val fragment: CartFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.cartViewModel.wishlistEventsFlow.collect(WishlistMoveCollector(fragment))
    }
}
