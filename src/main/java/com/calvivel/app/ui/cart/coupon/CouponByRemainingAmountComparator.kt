/*
 * Orders coupons so the smallest remaining amount comes first.
 */
package com.calvivel.app.ui.cart.coupon

/**
 * Ascending by remaining amount.
 */
class CouponByRemainingAmountComparator : Comparator<CouponDiscountInfo> {
  override fun compare(a: CouponDiscountInfo, b: CouponDiscountInfo): Int {
    // Equal amounts give 0, so their relative order is left to the sort.
    return compareValues(a.remainingAmount, b.remainingAmount)
  }
}
