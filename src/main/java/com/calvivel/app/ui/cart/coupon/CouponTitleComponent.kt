/*
 * Holds an icon resource and a title for a list row, with value equality over both fields and the
 * title as its id.
 */
package com.calvivel.app.ui.cart.coupon

import com.calvivel.app.common.viewholder.Component2

class CouponTitleComponent(
    val drawableRes: Int,
    val title: String
): Component2(1402) {
  /**
   * Equal titles give equal ids even when drawableRes differs and equals is false.
   */
  init { id = title }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CouponTitleComponent) return false

    if (drawableRes != other.drawableRes) return false
    if (title != other.title) return false

    return true
  }

  override fun hashCode(): Int {
    var result = drawableRes
    result = 31 * result + title.hashCode()
    return result
  }

  override fun toString(): String {
    return "TitleComponent(drawable=$drawableRes, title=$title)"
  }
}
