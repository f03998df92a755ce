/*
 * Suspending block that feeds each item count from the cart view model into an ItemCountCollector
 * for the fragment.
 */
package com.calvivel.app.ui.cart

import kotlinx.coroutines.CoroutineScope

internal class CartFragmentInitFlowClosure12x1(
    private val fragment: CartFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.cartViewModel.itemCountFlow
            .collect(ItemCountCollector(fragment))
    }
}
