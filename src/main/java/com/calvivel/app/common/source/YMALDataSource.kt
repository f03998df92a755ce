package com.calvivel.app.common.source

import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.byteplus.BytePlusRepository
import com.calvivel.app.repository.byteplus.RequestExtra
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.CollectionVo
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.YMALRecommendConfig
import com.calvivel.app.ui.filter.defaultSiteFilters
import logging.Logger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Pages recommended products from either BytePlus or a Shopify collection, keeping cursor, page,
 * products and dataSource between calls so that each loadMore continues from the previous result.
 */
class YMALDataSource(private val scene: String, private val reqExtra: RequestExtra, private val config: YMALRecommendConfig, private val defaultHandle: String, private val spm: String) {

    /**
     * End cursor of the last Shopify collection page; null makes the next Shopify load start from
     * the first page and clear products.
     */
    private var cursor: String? = null
    /**
     * Last BytePlus page that loaded successfully; it advances only after the Shopify product
     * lookup succeeds.
     */
    private var page: Int = 1
    /**
     * All products delivered so far, used to drop BytePlus repeats; cleared on each first-page
     * load.
     */
    private val products = ArrayList<Product>()
    /**
     * Set to "ByteDance" or "Shopify" by the last successful load; a continuation returns to
     * BytePlus only when this is "ByteDance".
     */
    private var dataSource = ""
    /**
     * An empty products list makes the call an initial load, so a first load that returned nothing
     * is repeated as initial.
     */
    suspend fun loadMore(): ProductDataList {
        return loadYMALData(products.isNotEmpty())
    }

    @Throws
    private suspend fun loadYMALData(loadMore: Boolean): ProductDataList {
        val fastProductScm = GlobalConfigMgr.getFastProductScmDefault()
        val rt: ProductDataList?
        rt = try {
            // An initial load uses BytePlus unless enable_recommend is explicitly false, and null
            // counts as enabled; anything else goes to Shopify with the stored cursor.
            if ((loadMore && dataSource == "ByteDance") || (!loadMore && config.enable_recommend != false)) {
                loadYMALFromByteDance(loadMore).also {
                    dataSource = "ByteDance"
                }
            } else {
                loadYMALFromShopify(cursor).also {
                    dataSource = "Shopify"
                }
            }
        } catch (e: Throwable) {
            Logger.e(e, "loadYMALData failed")
            var ret: ProductDataList? = null
            // Only initial loads fall back to Shopify; if the fallback also fails, the original
            // error e is rethrown.
            if (!loadMore) {
                try {
                    ret = loadYMALFromShopify(cursor).also {
                        dataSource = "Shopify"
                    }
                } catch (fallbackError: Throwable) {
                    Logger.e(fallbackError, "queryRecommendProducts fallback FromShopify  failed")
                }
            }

            ret ?: throw e
        }
        // Every returned product gets the same scm from global config, replacing whatever the
        // source set.
        rt?.products?.forEach {
            it.scm = fastProductScm
        }
        return rt!!
    }

    private suspend fun loadYMALFromByteDance(loadMore: Boolean): ProductDataList {
        // This local value hides the field: it is 1 on an initial load, otherwise the stored page
        // plus one, so a stored 3 requests page 4.
        val page = let {
            if (loadMore) page + 1 else 1
        }

        //根据item.id调用shopify接口来过滤
        val defaultBytePlusFilter = BytePlusRepository.getSkuCanShipFilter()
        val bytePlusResp = BytePlusRepository.ymal(scene, page, reqExtra, spm, defaultBytePlusFilter)
        val productIds = bytePlusResp.items.map { "gid://shopify/Product/" + it.id }
        var error: Throwable? = null
        val productList = try {
            ShopifyRetrofitRepository.batchQueryProducts(productIds)
        } catch (e: Throwable) {
            error = e
            null
        } ?: MutableList<Product?>(bytePlusResp.items.size) { null }
        if (!loadMore) {
            products.clear()
        }
        val resultList = mutableListOf<Product>()
        val existingProductIds = products.map { it.id }.toSet()
        for (index in bytePlusResp.items.indices) {
            val item = bytePlusResp.items[index]
            val product = productList[index]
            if (!(product == null || existingProductIds.contains(product.id))) {
                product!!
                resultList.add(product)
                products.add(product)
                product.recommendTransData = item.transData ?: ""
                product.dataSource = "ByteDance"
                item.mark("exposure")
                // pos is the 1-based position in the accumulated list, so the first new product
                // after 20 existing ones gets 21.
                item.pos = products.size
            } else {
                item.mark("filter")
            }
        }
        Logger.i("loadYMALFromByteDance from bytedance ${bytePlusResp.items.size}")

        // The exposure and filter marks are reported on a new main scope without delaying the
        // return; a failure there is only logged.
        MainScope().launch {
            try {
                val rt = BytePlusRepository.callback(bytePlusResp, filter = defaultBytePlusFilter)
                Logger.i("callback $rt")
            } catch (e: Throwable) {
                Logger.p(e, "callback Failed")
            }
        }

        error?.let {
            throw it
        }
        this.page = page

        return ProductDataList(resultList, bytePlusResp.hadMoreData)
    }

    private suspend fun loadYMALFromShopify(cursor: String?): ProductDataList {
        // An empty defaultHandle returns an empty final page and leaves cursor and products
        // unchanged.
        val handle = defaultHandle.nullIfEmpty() ?: let {
            return ProductDataList(emptyList(), false)
        }

        val filters = defaultSiteFilters()
        val vo: CollectionVo = ShopifyRetrofitRepository.queryCollection(handle = handle, after = cursor, filters = filters, reverse = false)
        val products = mutableListOf<Product>()
        if (cursor == null) {
            this.products.clear()
        }
        products.addAll(vo.products.nodes)
        this.products.addAll(vo.products.nodes)
        val hasNextPage = vo.products.pageInfo.hasNextPage
        // Kept for the next Shopify continuation.
        this.cursor = vo.products.pageInfo.endCursor
        Logger.i("loadYMALFromShopify $scene By ${vo.products.nodes.size} hasNextPage:${vo.products.pageInfo.hasNextPage}  ")
        return ProductDataList(products, hasNextPage)
    }


}
