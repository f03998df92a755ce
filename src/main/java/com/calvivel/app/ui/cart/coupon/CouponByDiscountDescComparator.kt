/*
 * Orders coupons so the one with the biggest discount comes first.
 */
package com.calvivel.app.ui.cart.coupon

/**
 * Descending by discount.
 */
class CouponByDiscountDescComparator : Comparator<CouponDiscountInfo> {
  override fun compare(a: CouponDiscountInfo, b: CouponDiscountInfo): Int {
    // Passing b before a reverses the natural order.
    return compareValues(b.discount, a.discount)
  }
}
