/*
 * Turns each non-empty cart token into a checkout call on the fragment. The cart-API path is taken
 * when the SensorsAbTest checkout experiment reports variant B, and the token path otherwise.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.thirds.abtest.SensorsAbTest
import kotlinx.coroutines.flow.FlowCollector

/**
 * 购物车令牌收集器
 */
internal class CartTokenCollector(
    private val fragment: CartFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onCartTokenReceived(value)
    }

    suspend fun onCartTokenReceived(token: String) {
        // An empty token returns early, so neither checkout method is called.
        if (token.isEmpty()) {
            return
        }
        
        if (SensorsAbTest.CheckoutCartApiAbTest.isVariantB) {
            fragment.checkoutWithCartApi(token)
        } else {
            fragment.checkoutWithToken(token)
        }
    }
}
