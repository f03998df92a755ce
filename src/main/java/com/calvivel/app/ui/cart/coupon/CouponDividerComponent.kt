/*
 * Wraps a divider label as a list item, passing 1405 to Component2; its id, equality and hash all
 * come from the text.
 */
package com.calvivel.app.ui.cart.coupon

import com.calvivel.app.common.viewholder.Component2

class CouponDividerComponent(
    private val text: String = ""
): Component2(1405) {
  /**
   * Two dividers with the same text share an id and compare equal.
   */
  init { id = text }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CouponDividerComponent) return false

    if (text != other.text) return false

    return true
  }

  override fun hashCode(): Int {
    return text.hashCode()
  }

  override fun toString(): String {
    return "CouponDividerComponent(text=$text)"
  }
}
