/*
 * Coroutine body that prefetches the product behind one merged option and stores it in the view
 * model's productCache under that option's product handle. The query goes by handle alone, with a
 * network-first fetch strategy. On failure the error is logged with the current product's handle,
 * and no cache entry is written.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.OptionProductMap
import com.calvivel.app.repository.vo.Product
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class DetailViewModelPreloadOptionMergerProductsClosure2x1(
    private val product: Product,
    private val viewModel: DetailViewModel,
    private val optionProduct: OptionProductMap,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // This logs the current product's handle, not the option handle being fetched.
            Logger.instance.info("preloadOptionMergerProducts: ${product.handle}")
            viewModel.productCache[optionProduct.productHandle] = ShopifyRetrofitRepository.queryProductDetail(
                id = null,
                handle = optionProduct.productHandle,
                strategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST,
            )
        } catch (err: Throwable) {
            Logger.instance.error(err, "preloadOptionMergerProducts  ${product.handle} failed! ${err.message}")
        }
    }
}
