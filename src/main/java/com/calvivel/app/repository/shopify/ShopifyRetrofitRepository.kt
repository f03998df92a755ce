/*
 * Loads recommended products for one product from the BytePlus recommendation service and resolves
 * them into full Shopify products by batch query. The recommendation items and the resolved
 * products are walked by index, so each item's exposure or filter mark, its position and its
 * tracking data line up with the product in the same slot. Exposure reporting is launched
 * afterwards without being awaited. When performance metrics are enabled, the same flow runs
 * inside a Firebase HTTP metric whose response code is replaced with an error code on failure.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.repository.byteplus.BytePlusRepository
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.Product
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import app.analytics2.toErrorCode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger

object ShopifyRetrofitRepository {

    /**
     * Fetches ByteDance product recommendations for a product, marks each
     * recommended item as exposed or filtered and records an HTTP metric
     * around network requests.
     */
    private suspend fun queryRecommendProductsByByteDance(
        productId: String,
        pageSize: Int,
        filterProductIds: Set<String>?
    ): List<Product?> {
        // Used only as the name of the Firebase metric; the recommendation data itself comes from
        // BytePlusRepository.detail.
        val url =
            "https://shopify.app/product_recommend_by_bytedance/${productId.extractProductId()}"
        // Fixed to NETWORK_ONLY, so the unmetered branch below runs only when performance metrics
        // are disabled.
        val fetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY

        // No metric is recorded when metrics are disabled or the request may be served from cache
        if (AppFeatureFlags.isPerformanceMetricDisabled()
            || fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY
            || fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val category = BytePlusRepository.getSkuCanShipFilter()
            val siteCode = SiteHolder.getOrDefault().getSiteCodeForEvent()
                .plus(productId.extractProductId())
            val bytePlusResp = BytePlusRepository.detail(siteCode, pageSize, category)
            val bytePlusDataItemList = bytePlusResp.items

            // Turns each recommendation id into a Shopify global id, so item 42 becomes the
            // product gid ending in 42.
            val queryProductIds =
                bytePlusDataItemList.map { "gid://shopify/Product/${it.id}" }
            val products = batchQueryProducts(queryProductIds)

            // Null entries are skipped here; they stay in the list so indexes still match the item
            // list.
            products.forEach {
                it ?: return@forEach
                it.parentProId = productId.extractProductId()
            }

            // Reads products[index], so this needs the batch result in the same order as
            // queryProductIds and at least as long; a shorter list throws.
            bytePlusDataItemList.forEachIndexed { index, bytePlusDataItem ->
                val product = products[index]
                if (product != null && (filterProductIds == null || filterProductIds.isEmpty() || !filterProductIds.contains(
                        product.id.extractProductId()
                    ))
                ) {
                    product.recommendTransData = bytePlusDataItem.transData ?: ""
                    product.dataSource = "ByteDance"
                    bytePlusDataItem.mark("exposure")
                } else {
                    bytePlusDataItem.mark("filter")
                }
                // Positions are zero-based and counted over all items, filtered ones included.
                bytePlusDataItem.pos = index
            }
            // Started after every item is marked, so the report sees final marks and positions;
            // the function returns without waiting for it.
            MainScope().launch {
                BytePlusRepository.reportExposure(bytePlusResp, productId, category)
            }

            // Removes only non-null products whose id is in filterProductIds; nulls are kept. With
            // filter {"1"} and products [id 1, null, id 2], the result is [null, id 2].
            return products.filter {
                !(filterProductIds != null && filterProductIds.isNotEmpty() && it != null && filterProductIds.contains(
                    it.id.extractProductId()
                ))
            }
        }

        val monitor = Firebase.performance.newHttpMetric(url, "POST")
        try {
            monitor.start()
            // Set before the call so a successful run reports 200; the catch block overwrites it
            // on failure.
            monitor.setHttpResponseCode(200)
            val category = BytePlusRepository.getSkuCanShipFilter()
            val siteCode = SiteHolder.getOrDefault().getSiteCodeForEvent()
                .plus(productId.extractProductId())
            val bytePlusResp = BytePlusRepository.detail(siteCode, pageSize, category)
            val bytePlusDataItemList = bytePlusResp.items

            val queryProductIds =
                bytePlusDataItemList.map { "gid://shopify/Product/${it.id}" }
            val products = batchQueryProducts(queryProductIds)

            products.forEach {
                it ?: return@forEach
                it.parentProId = productId.extractProductId()
            }

            bytePlusDataItemList.forEachIndexed { index, bytePlusDataItem ->
                val product = products[index]
                if (product != null && (filterProductIds == null || filterProductIds.isEmpty() || !filterProductIds.contains(
                        product.id.extractProductId()
                    ))
                ) {
                    product.recommendTransData = bytePlusDataItem.transData ?: ""
                    product.dataSource = "ByteDance"
                    bytePlusDataItem.mark("exposure")
                } else {
                    bytePlusDataItem.mark("filter")
                }
                bytePlusDataItem.pos = index
            }
            MainScope().launch {
                BytePlusRepository.reportExposure(bytePlusResp, productId, category)
            }

            return products.filter {
                !(filterProductIds != null && filterProductIds.isNotEmpty() && it != null && filterProductIds.contains(
                    it.id.extractProductId()
                ))
            }
        } catch (e: Throwable) {
            // The error is logged and recorded on the metric, then rethrown so callers still see
            // the failure.
            Logger.error(e, "metric error? ${e.toErrorCode()}")
            monitor.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            // Runs on success and on failure, so every started metric is stopped.
            monitor.stop()
        }
    }
}
