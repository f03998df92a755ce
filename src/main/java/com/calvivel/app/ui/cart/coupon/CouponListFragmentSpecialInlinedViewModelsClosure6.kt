/*
 * Hands out the ViewModelStore of an owner that is resolved lazily.
 */
package com.calvivel.app.ui.cart.coupon

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CouponListFragmentSpecialInlinedViewModelsClosure6(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    // The owner is produced on the first read of ownerDelegate.value and reused on later reads.
    return ownerDelegate.value.viewModelStore
  }
}
