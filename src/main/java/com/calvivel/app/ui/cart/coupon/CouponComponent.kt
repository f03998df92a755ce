/*
 * Wraps one coupon as a list item, passing 1401 to Component2; its equality and hash follow the
 * wrapped coupon.
 */
package com.calvivel.app.ui.cart.coupon

import com.calvivel.app.common.viewholder.Component2

class CouponComponent(
    val coupon: CouponDiscountInfo
): Component2(1401) {
  /**
   * The id uses only the coupon code, while equals compares the whole coupon, so two items can
   * share an id yet differ in content.
   */
  init { id = coupon.couponCode }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CouponComponent) return false

    if (coupon != other.coupon) return false

    return true
  }

  override fun hashCode(): Int {
    return coupon.hashCode()
  }

  override fun toString(): String {
    return "CouponComponent(coupon=$coupon)"
  }
}
