/*
 * Matches any coupon whose code equals the input coupon's code, ignoring all other fields.
 */
package com.calvivel.app.ui.cart.coupon

internal class CouponListViewModelRemoveCouponClosure(private val inputCoupon: CouponDiscountInfo) : (CouponDiscountInfo) -> Boolean {
  override fun invoke(it: CouponDiscountInfo): Boolean {
    return (it.couponCode == inputCoupon.couponCode) // same code
  }
}
