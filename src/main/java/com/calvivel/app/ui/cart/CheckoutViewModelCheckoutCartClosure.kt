/*
 * Runs one checkout attempt for the selected, available cart lines as a suspend block on the view
 * model. It shows loading and then checks out through performCheckout, or, when the A/B test picks
 * the cart API, through performCheckoutByCart, falling back to performCheckout. On success it
 * hides loading and emits 2 on payValidStatusEvents. Any failure is reported, logged and turned
 * into an error state on the loading controller, with an extra flag for variant errors.
 */
package com.calvivel.app.ui.cart

import androidx.core.os.bundleOf
import com.calvivel.app.R
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import app.analytics2.toErrorMessage
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import java.io.IOException

internal class CheckoutViewModelCheckoutCartClosure(
    private val cartInfos: List<CartInfo>,
    private val viewModel: CheckoutViewModel,
    private val couponCodes: List<String>,
    private val giftcards: List<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Declared outside the try so the outer catch reports exactly the lines that were sent; if
        // the filter itself throws, an empty list is reported.
        val finalList = arrayListOf<CartInfo>()
        try {
            finalList.addAll(cartInfos.filter { it.selectedAvailable() })
            viewModel.loadingController.showLoading()
            Logger.i("checkoutCart $finalList")

            //cartApi失败时走老接口兜底
            val checkoutByCart = SensorsAbTest.CheckoutCartApiAbTest.isCartApi()
            if (!checkoutByCart) {
                viewModel.performCheckout(finalList, couponCodes, giftcards)
            } else {
                try {
                    viewModel.performCheckoutByCart(finalList, couponCodes, giftcards)
                } catch (t: Throwable) {
                    // Network failures are rethrown to the outer catch without a retry; every
                    // other failure gets one retry through performCheckout.
                    if (t is IOException) {
                        throw t
                    }
                    Logger.w("performCheckoutByCart Failed! Retry $t")
                    viewModel.performCheckout(finalList, couponCodes, giftcards)
                }
            }
            // Runs only when a checkout call returned without throwing; on failure the error state
            // is shown instead.
            viewModel.loadingController.hideLoading()
            viewModel.payValidStatusEvents.emit(2)
        } catch (t: Throwable) {
            ECommerceReporterFacade.sensorReporter.reportCheckoutFailed(viewModel.currentValue, couponCodes, finalList, t.toString())
            Logger.e(t, "checkoutCart Error ")
            if (t is ShopifyUserErrorException) {
                val errors = t.errors
                //商品变体出错时带上标记
                val variantError = errors?.find { err -> err.field.containsAll(listOf("input", "lineItems", "variantId")) }
                if (variantError != null) {
                    viewModel.loadingController.withExtras(bundleOf("is_variant_error" to true)).showError(R.string.cart_checkout_failed)
                    // Returning here keeps the generic error message below from overwriting the
                    // flagged error.
                    return
                }
            }
            viewModel.loadingController.showErrorMessage(t.toErrorMessage())
        }

    }
}
