package com.calvivel.app.ui.cart.coupon

import fc.CompareUtils

/**
 * Ascending by remaining count.
 */
class CouponByRemainingCountComparator : Comparator<CouponDiscountInfo> {
  override fun compare(a: CouponDiscountInfo, b: CouponDiscountInfo): Int {
    return CompareUtils.compare(a.remainingCount, b.remainingCount)
  }
}
