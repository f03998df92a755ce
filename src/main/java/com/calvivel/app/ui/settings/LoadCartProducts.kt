/*
 * Runs five rounds of paging through the best-sellers collection and adds each product's first
 * variant to the cart. The source is created and its first page loaded network-first only while the
 * fragment's field is null. Later rounds and later calls load the next page from that stored source
 * (its loadFirstPage goes on from the last cursor), so paging continues from where it stopped.
 */
package com.calvivel.app.ui.settings

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.source.CollectionDataSource
import com.calvivel.app.repository.shopify.ShopifyConfig

suspend fun DevSettingFragment.loadCartProducts() {
    // 连续加载 5 页商品并加入购物车
    for (i in 0 until 5) {
        val dataList = if (collectionDataSource == null) {
            this.collectionDataSource = CollectionDataSource(ShopifyConfig.getBestSellersCollection())
            this.collectionDataSource!!.refreshCollection(FetchStrategy.NETWORK_FIRST)
        } else {
            this.collectionDataSource!!.loadFirstPage()
        }
        for (product in dataList.products) {
            product?.variants?.nodes?.find { true }?.let { variant -> // 只取每个商品的第一个变体
                variant.product = product
                this.cartViewModel.addCart(variant)
            }
        }
    }
}
