/*
 * Picks a recommendation source for product detail pages from an A/B test vendor and a global
 * config flag, then tags every result with the detail-page scm.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.thirds.abtest.SensorsAbTest

object ShopifyRetrofitRepository {



    /**
     * 获取详情页推荐商品
     */
    suspend fun queryRecommendProducts(
        productId: String,
        resultSetUuid: String,
        count: Int,
        filterIds: Set<String> = emptySet()
    ): List<Product> {
        // ByteDance is used only when the test vendor matches and detail_enable is true; null
        // config counts as false.
        val resultSet = if (
            SensorsAbTest.GlobalProductRecommend.fastFetchAbTest() in SensorsAbTest.GlobalProductRecommend.getByteDanceVendors()
            && GlobalConfigMgr.getGlobalConfigLiveData().value?.product_recommend?.detail_enable == true
        ) {
            queryRecommendProductsByByteDance(productId, count, filterIds).toList()
        } else if (count <= 1) {
            queryRecommendProductsByShopify(productId, FetchStrategy.NETWORK_FIRST, filterIds)
        } else
            emptyList()
        // Runs after either branch, so every path carries the same scm.
        resultSet.forEach { it.scm = GlobalConfigMgr.getProductDetailScm()}
        return resultSet
    }

}
