/*
 * Reacts to each cart status integer from the checkout view model's status flow. Statuses 1 and 2
 * cause no work, and any other value resets the cart state and then triggers the cart, checkout,
 * coupon and gift card loads.
 */
package com.calvivel.app.ui.cart

import kotlinx.coroutines.flow.FlowCollector

/**
 * 购物车状态变化收集器
 */
internal class CartStatusCollector(
    private val fragment: CartFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onCartStatusChanged(value)
    }

    suspend fun onCartStatusChanged(cartStatus: Int) {
        when (cartStatus) {
            1, 2 -> {
                // 状态 1、2 不刷新
            }
            else -> {
                // The reset runs before the four reload calls; for example, status 0 or 3 runs all
                // five calls in this order.
                fragment.cartViewModel.resetCartState()
                fragment.cartViewModel.refreshCart()
                fragment.checkoutViewModel.refreshCheckout()
                fragment.couponListViewModel.loadCoupons(true)
                fragment.giftCardListViewModel.loadGiftCards()
            }
        }
    }
}
