/*
 * Wraps a single BytePlus callback as a suspend function that takes a coroutine scope. It reports
 * the recommendation result through BytePlusRepository.callback with the given default filter, and
 * it logs any exception instead of passing it on.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.repository.byteplus.BytePlusRepository
import com.calvivel.app.repository.byteplus.RecommendResult
import com.calvivel.app.repository.sites.SiteHolder
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Sends a BytePlus callback for a recommendation result; failures are only logged.
 */
internal class ShopifyRetrofitRepositoryQueryRecommendProductsByByteDanceClosure2x2(
    private val resp: RecommendResult,
    private val id: String,
    private val defaultBytePlusFilter: Map<String, Any>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // The item key is the current site's siteCodeForEvent joined directly to the product
            // id taken from id, with no separator.
            BytePlusRepository.callback(
                resp,
                SiteHolder.currentSite.siteCodeForEvent + id.extractProductId(),
                filter = defaultBytePlusFilter,
            )
        }.onFailure {
            Logger.error(it, "callback Failed")
        }
    }
}
