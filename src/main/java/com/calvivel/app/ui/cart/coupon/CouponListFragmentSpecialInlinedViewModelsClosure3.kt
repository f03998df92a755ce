package com.calvivel.app.ui.cart.coupon

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class CouponListFragmentSpecialInlinedViewModelsClosure3(private val extrasProducer: (() -> n0.a_2)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> n0.a_2 {
  override fun invoke(): n0.a_2 {
    return extrasProducer?.invoke() ?: (FragmentViewModelLazyKt.b(ownerDelegate) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: n0.a_2.a_3.b
  }
}
