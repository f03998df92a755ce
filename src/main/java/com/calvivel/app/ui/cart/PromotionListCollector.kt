/*
 * Opens a list dialog on the fragment for each Boolean from the cart view model's promotion list
 * flow. True shows a coupon list and false shows a gift card list.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.ui.cart.coupon.CouponListFragment
import com.calvivel.app.ui.cart.giftcard.GiftCardListFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 营销入口页面跳转收集器
 */
internal class PromotionListCollector(
    private val fragment: CartFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        openPromotionList(value)
    }

    suspend fun openPromotionList(isCoupon: Boolean) {
        // A new fragment instance is built on every emission, so the same value emitted twice
        // creates two instances.
        if (isCoupon) {
            fragment.showListDialog(CouponListFragment.newInstance())
        } else {
            fragment.showListDialog(GiftCardListFragment.newInstance())
        }
    }
}
