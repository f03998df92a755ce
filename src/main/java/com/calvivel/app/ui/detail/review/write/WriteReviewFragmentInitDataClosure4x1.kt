/*
 * Collects the view model's upload flow for as long as the calling coroutine runs. Each emitted
 * value is shown as a text toast with the icon hidden, and then a ProductView event is reported
 * with the current product's SPU and title.
 */
package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.common.util.IconToast
import kotlinx.coroutines.CoroutineScope
import com.calvivel.app.thirds.report.ECommerceReporterFacade

internal class WriteReviewFragmentInitDataClosure4x1(
    private val fragment: WriteReviewFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows every upload message as a toast and tracks the reviewed product
        WriteReviewFragment.getWriteReviewViewModel(fragment).uploadFlow.collect { image ->

            val stringRes = image
            val context = fragment.requireContext()
            IconToast(context).hideIcon().showText(stringRes)
            // If the product has not loaded yet, both fields fall back to empty strings, so the
            // event is still reported, with position 0.
            val spu =
                WriteReviewFragment.getWriteReviewViewModel(fragment).productDataSource.value?.productSpu
                    ?: ""
            val name =
                WriteReviewFragment.getWriteReviewViewModel(fragment).productDataSource.value?.productTitle
                    ?: ""
            ECommerceReporterFacade.sensorReporter.reportEvent("ProductView", mapOf("product_spu" to spu, "product_name" to name, "position" to 0))
            Unit
        }
    }
}
