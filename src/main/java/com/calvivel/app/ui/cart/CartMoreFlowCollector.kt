/*
 * Picks a destination from global config on each cartMore emission; the emitted Boolean itself
 * plays no part in the choice.
 */
package com.calvivel.app.ui.cart

import android.net.Uri
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.ui.cart.buymore.CartBuyMoreProsFragment
import kotlinx.coroutines.flow.FlowCollector

internal class CartMoreFlowCollector(private val fragment: CartFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onCartMoreChanged(value)

    suspend fun onCartMoreChanged(cartMore: Boolean) {
        val ymalConfig = GlobalConfigMgr.getYmalRecommendConfig("cart_more")
        // A missing or disabled cart_more recommend config falls back to the cart config's link
        // URL; if that config or its link is null, nothing happens.
        if (ymalConfig == null || !ymalConfig.isEnable()) {
            val cartConfig = GlobalConfigMgr.getCartConfig() ?: return
            val linkUrl = cartConfig.linkUrl() ?: return
            fragment.findFragmentNavController()?.navigateToUrl(Uri.parse(linkUrl))
        } else {
            // With the recommend config enabled, the buy-more fragment opens instead of the URL.
            fragment.goTo(CartBuyMoreProsFragment.newInstance("购物车", ""))
        }
    }
}
