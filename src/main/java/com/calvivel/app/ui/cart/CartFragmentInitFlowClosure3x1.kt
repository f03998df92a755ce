/*
 * Suspending block that feeds each item quantity operation from the cart view model into an
 * ItemQuantityCollector for the fragment.
 */
package com.calvivel.app.ui.cart

import kotlinx.coroutines.CoroutineScope

internal class CartFragmentInitFlowClosure3x1(
    private val fragment: CartFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.cartViewModel.itemQuantityFlow
            .collect(ItemQuantityCollector(fragment))
    }
}
