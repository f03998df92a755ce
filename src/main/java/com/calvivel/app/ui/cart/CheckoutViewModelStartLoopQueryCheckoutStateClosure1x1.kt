/*
 * Polls the state of the view model's current checkout. Once a state comes back, it records the
 * result locally, reports the order when recording returns true, and logs the time spent. It then
 * clears checkout, queryJob and the checkout URL. It returns early and clears nothing when there
 * is no checkout or the poll yields null.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.common.util.extractOrderId
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class CheckoutViewModelStartLoopQueryCheckoutStateClosure1x1(
    private val viewModel: CheckoutViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val vo = viewModel.checkout ?: return
        val startTime = System.currentTimeMillis()
        val state = viewModel.performLoopQueryCheckoutState(vo.id, 5_000, 120) ?: return
        // orderId and orderTime are passed as null when the state carries no order.
        val result = viewModel.cartLocalRepository.checkoutResult(checkoutId = vo.id, orderId = state.order?.id, orderTime = state.order?.processedAt?.time)
        if (result) {
            ECommerceReporterFacade.reportCheckout(state.order?.id?.extractOrderId(), state, null, null)
        }
        val spend = System.currentTimeMillis() - startTime
        Logger.i("loopQueryCheckoutState Success Spend $spend ${state.id} ${state.completedAt} ${state.order}")
        // Clearing all three ends this checkout, so a later poll exits at the first line.
        viewModel.checkout = null
        viewModel.queryJob = null
        viewModel.emitCheckoutCartUrl(null)
    }
}
