/*
 * Picks the ViewModelProvider.Factory used to build a ViewModel for a lazily resolved owner.
 */
package com.calvivel.app.ui.cart.coupon

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CouponListFragmentSpecialInlinedViewModelsClosure8(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // Takes the owner's default factory when it has one, otherwise the fragment's default factory,
    // so the result is never null.
    return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
  }
}
