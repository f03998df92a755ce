/*
 * Logs every pay-success navigation value, including null. For a non-null value, it navigates the
 * fragment's controller there and then clears the pending value in the checkout view model.
 */
package com.calvivel.app.ui.cart

import androidx.navigation.NavDirections
import com.calvivel.app.common.util.findFragmentNavController
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

/**
 * 支付成功导航收集器
 */
internal class PaySuccessCollector(
    private val fragment: CartFragment
) : FlowCollector<NavDirections?> {
    override suspend fun emit(value: NavDirections?) {
        onPaySuccessNavigation(value)
    }

    suspend fun onPaySuccessNavigation(value: NavDirections?) {
        Logger.log("paySuccessNavigation $value")
        // Null stops here after logging, so neither navigation nor clearing happens.
        value ?: return
        
        fragment.findFragmentNavController()?.navigate(value)
        // The clearing runs even when findFragmentNavController returns null and no navigation
        // took place.
        fragment.checkoutViewModel.clearPaySuccessNavigation()
    }
}
