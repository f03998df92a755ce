/*
 * Supplies the CreationExtras used when building a ViewModel for a lazily resolved owner.
 */
package com.calvivel.app.ui.cart.coupon

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CouponListFragmentSpecialInlinedViewModelsClosure3(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // Tries three sources in order: the extrasProducer if one is given, then the owner's default
    // extras if it has a default factory, and finally CreationExtras.Empty.
    return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
