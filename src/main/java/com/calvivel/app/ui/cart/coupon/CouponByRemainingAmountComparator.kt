package com.calvivel.app.ui.cart.coupon

import fc.CompareUtils

/**
 * Ascending by remaining amount.
 */
class CouponByRemainingAmountComparator : Comparator<CouponDiscountInfo> {
  override fun compare(a: CouponDiscountInfo, b: CouponDiscountInfo): Int {
    return CompareUtils.compare(a.remainingAmount, b.remainingAmount)
  }
}
