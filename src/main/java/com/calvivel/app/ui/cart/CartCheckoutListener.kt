/*
 * Bridges the checkout sheet's callbacks to the cart screen: each override logs its event, and the
 * failure, cancel and completion overrides forward it to the fragment's checkoutViewModel. The Uri
 * override intercepts the login and logout paths before deferring to the superclass. referrerUrl
 * is mutable state shared across Uri callbacks: each call reports the previous value as referrer
 * and then replaces it with the current Uri.
 */
package com.calvivel.app.ui.cart

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.shopify.checkoutsheetkit.CheckoutException
import com.shopify.checkoutsheetkit.r_2
import logging.Logger
import jb.CheckoutCompletedEvent
import app.navigation.AppNavDirections

class CartCheckoutListener(
    private var referrerUrl: String,
    private val fragment: CartFragment,
    activity: FragmentActivity
) : r_2(activity) {

    override fun a(error: CheckoutException) {
        Logger.i("onCheckoutFailed $error")
        fragment.checkoutViewModel.checkoutFailedEvent(error)
    }

    override fun c() {
        fragment.checkoutViewModel.checkoutCancelEvent()
        Logger.i("onCheckoutCanceled ")
    }

    override fun d(uri: Uri): Boolean {
        Logger.i("shouldOverrideUrlLoading $uri ")
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "WebviewOverrideUrl",
            mapOf("url" to "$uri", "referrer_url" to referrerUrl)
        )
        // Updated after the report so the event carries the prior URL; visiting A then B reports B
        // with referrer A.
        referrerUrl = "$uri"
        // Only a login path whose checkout_url query equals exactly /checkout is intercepted; it
        // navigates to login, then dismisses the sheet, and returning true skips the superclass
        // handling.
        if (uri.path == "/account/login" && uri.getQueryParameter("checkout_url") == "/checkout") {
            fragment.findFragmentNavController()
                ?.navigate(AppNavDirections.actionToLogin(from = "结算"))
            fragment.checkoutSheetProvider?.dismiss()
            return true
        }
        // After logout, the cart portal is invoked again with the prepay token, the prepay flag
        // and the gift card selection read at this moment.
        if (uri.path == "/account/logout") {
            AccountMgr.logout2()
            fragment.checkoutViewModel.invokeCartPortal(
                shopifyPrepayToken = fragment.cartViewModel.shopifyPrepayToken,
                prepayTokenEnable = fragment.editViewModel.prepayTokenEnable(),
                giftCardSelected = fragment.editViewModel.giftCardSelected()
            )
            return true
        }
        return super.d(uri)
    }

    override fun e(uri: Uri) {
        super.e(uri)
        Logger.i("onCheckoutLinkClicked $uri ")
    }

    override fun f(checkoutCompletedEvent: CheckoutCompletedEvent) {
        fragment.checkoutViewModel.checkoutSuccessEvent(checkoutCompletedEvent.a())
        Logger.i("onCheckoutCompleted ${checkoutCompletedEvent.a().b()}")
    }
}
