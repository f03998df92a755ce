/*
 * Orders coupons so the smallest remaining count comes first.
 */
package com.calvivel.app.ui.cart.coupon

/**
 * Ascending by remaining count.
 */
class CouponByRemainingCountComparator : Comparator<CouponDiscountInfo> {
  override fun compare(a: CouponDiscountInfo, b: CouponDiscountInfo): Int {
    // Equal counts give 0, so their relative order is left to the sort.
    return compareValues(a.remainingCount, b.remainingCount)
  }
}
