/*
 * Navigates for each non-empty checkout message, using the message as the destination value.
 * Logged-in users go to the multipass route with the checkout title and "true", others go to the
 * web route with isCheckout set, and the message is then cleared in the checkout view model.
 */
package com.calvivel.app.ui.cart

import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.repository.account.AccountMgr
import kotlinx.coroutines.flow.FlowCollector

/**
 * 结算消息收集器
 */
internal class CheckoutMessageCollector(
    private val fragment: CartFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onCheckoutMessage(value)
    }

    suspend fun onCheckoutMessage(value: String) {
        if (value.isEmpty()) {
            return
        }
        
        if (AccountMgr.isLoggedIn) {
            // If no NavController is found, the navigation is skipped without an error, but the
            // clearing below still runs.
            fragment.findFragmentNavController()?.navigate(
                AppNavDirections.actionToMultipass(value, fragment.getString(R.string.checkout_title), "true")
            )
        } else {
            fragment.findFragmentNavController()?.navigate(
                AppNavDirections.actionToWeb(value, fragment.getString(R.string.checkout_title), isCheckout = true)
            )
        }
        // The message is cleared after every non-empty value, whichever branch ran and whether or
        // not navigation happened.
        fragment.checkoutViewModel.clearCheckoutMessage()
    }
}
