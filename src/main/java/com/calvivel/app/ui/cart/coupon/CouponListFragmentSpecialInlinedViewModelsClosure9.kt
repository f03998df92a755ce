/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner, throwing ClassCastException when it
 * isn't one.
 */
package com.calvivel.app.ui.cart.coupon

import androidx.lifecycle.ViewModelStoreOwner

class CouponListFragmentSpecialInlinedViewModelsClosure9(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer() as ViewModelStoreOwner
  }
}
