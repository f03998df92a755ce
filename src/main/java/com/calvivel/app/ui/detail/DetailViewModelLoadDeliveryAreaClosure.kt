/*
 * Coroutine body that fetches sale areas for a product's SKUs and stores them on the view model as
 * a map from SKU code to sale area, then re-renders the product.
 */
package com.calvivel.app.ui.detail

import android.util.ArrayMap
import com.calvivel.app.repository.bloom.BloomBackendRepository
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class DetailViewModelLoadDeliveryAreaClosure(
    private val proId: String,
    private val viewModel: DetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val list = BloomBackendRepository.productDeliverInfo(proId)
            // A fresh map replaces the old one before filling, so SKUs from an earlier load do not
            // linger; if the fetch throws, the previous map is kept.
            viewModel.deliveryArea = ArrayMap()
            list.forEach {
                // A repeated SKU code keeps the sale area of its last entry.
                viewModel.deliveryArea?.put(it.sku_code, it.sale_area)
            }
            Logger.instance.debug("loadDeliveryArea success:${viewModel.deliveryArea}")
        } catch (err: Throwable) {
            Logger.instance.error(err, "loadDeliveryArea failed! ${err.message}")
        }
        // Refresh whether or not the delivery areas could be loaded
        viewModel.refreshProduct(viewModel.product)
    }
}
