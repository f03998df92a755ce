/*
 * Returns the factory that ViewModelFactories.getFactory yields, asking anew on each invoke; the
 * object holds no state.
 */
package com.calvivel.app.ui.cart.coupon

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object CouponListFragmentSummaryViewModelFactoryProducer : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return ViewModelFactories.getFactory()
  }
}
