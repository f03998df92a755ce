/*
 * Predicate that is true for any coupon whose code equals the captured coupon's code.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo

internal class SummaryViewModelRemoveCouponCodeClosure(
    private val couponInfo: CouponDiscountInfo,
) : (CouponDiscountInfo) -> Boolean {
    override fun invoke(it: CouponDiscountInfo): Boolean = it.couponCode == couponInfo.couponCode
}
