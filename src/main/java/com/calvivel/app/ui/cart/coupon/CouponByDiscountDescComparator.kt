package com.calvivel.app.ui.cart.coupon

import fc.CompareUtils

/**
 * Descending by discount.
 */
class CouponByDiscountDescComparator : Comparator<CouponDiscountInfo> {
  override fun compare(a: CouponDiscountInfo, b: CouponDiscountInfo): Int {
    return CompareUtils.compare(b.discount, a.discount)
  }
}
