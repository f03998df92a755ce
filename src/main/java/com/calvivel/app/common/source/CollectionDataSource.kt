/*
 * Loads a product collection page by page from one of two backends, a ByteDance recommendation
 * service or a Shopify collection query, and returns CollectionDataList results. refreshCollection
 * restarts from the beginning and loadFirstPage continues from where the previous call stopped.
 * Both go through loadCategoryData, which picks the backend, falls back to Shopify when a restart
 * fails and tags every product for reporting. The instance keeps the paging state (Shopify cursor,
 * ByteDance page, last source) and the products already returned, so calls on one object build on
 * each other. Pinned top products are fetched alongside the main query and lead a restarted list.
 */
package com.calvivel.app.common.source

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.extractCollectionId
import com.calvivel.app.repository.byteplus.BytePlusRepository
import com.calvivel.app.repository.config.CollectionHandleIdMgr
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.CollectionVo
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.SortVo
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.calvivel.app.ui.filter.defaultSiteFilters
import logging.Logger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Either a non-empty collectionId or a handle is needed, because getCollectionId dereferences
 * handle with !! when collectionId is empty.
 */
class CollectionDataSource(
    private val handle: String? = null,
    private val collectionId: String? = null,
    private val topProductsKey: String? = null,
    private val spm : String = "ShopApp\$##\$商品集合页\$##\$商品集合页"
) {

    /**
     * Shopify end cursor of the last page. It is replaced after every Shopify load and read only
     * when continuing.
     */
    private var endCursor: String? = null
    /**
     * Cached result of queryCollectionInfo. It is also the preferred source for the collection id
     * and handle stamped on products.
     */
    private var collectionVo: CollectionVo? = null

    /**
     * Top products for topProductsKey, holding only deliverable ones. Once the list is non-empty
     * it is reused without another request.
     */
    private val products = arrayListOf<Product>()

    /**
     * Last ByteDance page that loaded without error. A continuation asks for page + 1 and a
     * restart asks for 1.
     */
    private var page = 1

    /**
     * Every product returned since the last restart, top products included. It is used to drop
     * repeats and to number ByteDance positions.
     */
    private val loadedProducts = mutableListOf<Product>()

    /**
     * Backend of the last successful load, "ByteDance" or "Shopify". While it is still empty, a
     * continuation goes to Shopify.
     */
    private var dataSource = ""

    /**
     * Resolves the numeric id in three steps: the constructor id, then the id cached for the
     * handle, then a collection query whose id is cached under the handle. If the queried id does
     * not parse as a Long, the final !! throws.
     */
    private suspend fun getCollectionId(): String {
        if(collectionId.isNullOrEmpty().not()) {
            return collectionId!!.extractCollectionId()
        }
        CollectionHandleIdMgr.getCollectionId(handle!!)?.let {
            return it.toString()
        }
        val id = queryCollectionInfo().id.extractCollectionId().toLongOrNull()
        id?.let {
            CollectionHandleIdMgr.putCollectionId(handle, it)
        }
        return id!!.toString()
    }

    private fun getQueryTopProductsJob(
        filters: List<Any>,
        sort: SortVo?,
    ): Deferred<ArrayList<Product>?>? {
        // Top products apply only to the default sort with exactly as many filters as the site
        // defaults. For example, three defaults plus one added filter gives null and no pinned
        // products.
        return if (topProductsKey.isNullOrEmpty().not()
            && (sort == null || sort.sortKey == "COLLECTION_DEFAULT")
            && filters.isNotEmpty()
            && filters.size == defaultSiteFilters().size
        ) {
            // The job runs on a new MainScope, so it starts at once alongside the main query. It
            // is awaited only on a restart.
            MainScope().async {
                if (products.isNotEmpty()) {
                    return@async products
                }
                var topProds: List<Product>? = null

                // A failed fetch is logged and the current, possibly empty, list is returned, so a
                // later call tries again.
                try {
                    topProds = ShopifyRetrofitRepository.batchQueryProducts(
                        topProductsKey!!,
                        FetchStrategy.NETWORK_FIRST
                    ).toList()
                } catch (e: Throwable) {
                    Logger.instance.warn(e, "=========batchQueryProducts Failed!: async DONE")
                }
                topProds?.let {
                    products.addAll(topProds.filter { it.isProductCanDelivery() })
                }
                products
            }
        } else null
    }

    private suspend fun loadCategoryData(
        filters: List<Any>,
        sort: SortVo?,
        topProductsJob: Deferred<ArrayList<Product>?>?,
        fromFirst: Boolean
    ): CollectionDataList {

        var collectionDataList: CollectionDataList? = null
        var error:Throwable? = null
        val collectionLpScm =
            GlobalConfigMgr.getLPProductScm(handle ?: "")
        try {
            // ByteDance is eligible only when the recommend config enables it for this handle and
            // the sort is the default one.
            val enableLp = GlobalConfigMgr.getGlobalConfigData().product_recommend.let {
                (it?.isEnableLp(handle ?: "") ?: false) && (sort == null || sort.sortKey == "COLLECTION_DEFAULT")
            }
            // Paging keeps the source of the previous page; otherwise the A/B test decides
            val hitByteDance = if (fromFirst.not()) SensorsAbTest.GlobalProductRecommend.isHitByteDance() && enableLp else dataSource == "ByteDance"
            if(hitByteDance){
                collectionDataList = loadCollectionDataFromByteDance(filters, topProductsJob, fromFirst)
                dataSource = "ByteDance"
            } else {
                collectionDataList = loadCollectionDataFromShopify(filters, topProductsJob, sort, fromFirst)
                dataSource = "Shopify"
            }
        }catch (e:Throwable){
            error = e
        }
        // Only a restart falls back to Shopify, even when Shopify was the source that failed. A
        // failed continuation rethrows the original error.
        if(error!=null){
            Logger.instance.error(error,"loadCategoryData failed")
            if (!fromFirst) {
                try {
                    collectionDataList = loadCollectionDataFromShopify(filters, topProductsJob, sort, fromFirst)
                    dataSource = "Shopify"
                }catch (e:Throwable){
                    Logger.instance.error(e,"queryRecommendProducts fallback FromShopify  failed")
                }
            }
        }
        // collectionDataList is null only if an error was caught, so error is set at this point.
        if(collectionDataList == null) throw error!!
        // Every product gets the same scm, handle and filter JSON. Its collection id prefers the
        // queried collection over the constructor value.
        collectionDataList.products?.forEach {
            it.scm = collectionLpScm
            val _id = collectionVo?.id
                ?: collectionId
                ?: ""
            it.collectionId = _id.extractCollectionId()
            it.collectionHandle = collectionVo?.handle ?: handle ?: ""

            val filterJson = GsonUtils.toJson(filters) ?: "[]"
            it.filterJsonForReport = filterJson
        }
        return collectionDataList
    }

    private suspend fun loadCollectionDataFromByteDance(
        filters: List<Any>,
        topProductsJob: Deferred<ArrayList<Product>?>?,
        fromFirst : Boolean
    ):CollectionDataList{

        // For example, after a restart loads page 1 the next continuation requests page 2. page
        // itself moves only at the end, after success.
        val p = if(fromFirst) page + 1 else 1
        var error: Throwable? = null
        val id = getCollectionId()

        val mFilter = filters.filterIsInstance<ProductFilter>().mapToByteDanceFilter()

        var response = BytePlusRepository.collection(id,p,mFilter,spm)
        // Recommendation ids become Shopify global ids so the details can be fetched from Shopify.
        val productIds = response.items.map {
            "gid://shopify/Product/${it.id}"
        }
        // A failed detail query still reports the recommendation, then rethrows
        val productsDetailRes: List<Product?> = try {
            ShopifyRetrofitRepository.batchQueryProducts(productIds)
                .onEach { it?.findFeatureImage(filters.filterIsInstance<ProductFilter>()) }
        } catch (e: Throwable) {
            error = e
            null
        } ?: MutableList<Product?>(response.items.size) { null }

        var tijalao = java.util.ArrayList<Product>()
        // On a restart the top products lead the list and become the new de-dup set. A
        // continuation keeps the accumulated set.
        if (fromFirst.not()) {
            (topProductsJob?.await() ?: emptyList<Product>()).let {
                tijalao.addAll(it)
                loadedProducts.clear()
                loadedProducts.addAll(it)
            }
        }
        // The id set is taken once before the loop, so only products from earlier calls or top
        // products are screened out.
        val loadedIds = loadedProducts.map { it.id }.toSet()

        response.items.forEachIndexed { index, item ->
            val p  = productsDetailRes[index]
            if(p!=null && loadedIds.contains(p.id).not()){
                tijalao.add(p)
                loadedProducts.add(p)
                p.recommendTransData = item.transData ?: ""
                p.dataSource = "ByteDance"

                item.mark("exposure")
                // pos is the 1-based place among everything loaded so far. With 3 top products,
                // the first new product gets 4.
                item.pos = loadedProducts.size
            } else {
               item.mark("filter")
            }
        }

        Logger.instance.info("loadCollectionProduct from bytedance Collection:${handle} ${response.items.size}")

        // Started after the marking loop, so the response it receives already carries each item's
        // mark. It is not awaited.
        MainScope().launch(
            block = CollectionDataSourceLoadCollectionDataFromByteDanceClosure3(
                response,
                mFilter
            )
        )
        if (error != null) {
            throw error
        }
        page = p

        return CollectionDataList(tijalao,response.hadMoreData)
    }

    private suspend fun loadCollectionDataFromShopify(
        filters: List<Any>,
        topProductsJob: Deferred<ArrayList<Product>?>?,
        sort: SortVo?,
        fromFirst : Boolean
    ):CollectionDataList{
        // A restart passes a null cursor to start from the beginning, and a continuation passes
        // the saved endCursor.
        val cursor = if(fromFirst) endCursor else null
        val result =
            ShopifyRetrofitRepository.queryCollection(
                collectionId,
                handle,
                cursor,
                sort = sort,
                filters = filters,
                strategy = FetchStrategy.NETWORK_FIRST,
                lightLoad = false,
            )

        var tijalao = java.util.ArrayList<Product>()
        if (fromFirst.not()) {
            (topProductsJob?.await() ?: emptyList<Product>()).let {
                tijalao.addAll(it)
                loadedProducts.clear()
                loadedProducts.addAll(it)
            }
        }
        val loadedIds = loadedProducts.map { it.id }.toSet()
        // Products already returned are dropped, so a pinned top product that also appears in the
        // collection is listed once.
        val newProducts = result.products.nodes.filter {
            loadedIds.contains(it.id).not()
        }
        tijalao.addAll(newProducts)
        loadedProducts.addAll(newProducts)
        val hasMore =  result.products.pageInfo.hasNextPage

        endCursor = result.products.pageInfo.endCursor

        Logger.instance.info("loadCollectionDataFromShopify ${handle} By ${newProducts.size} hasNextPage:${result?.products?.pageInfo?.hasNextPage}  ")

        return CollectionDataList(tijalao,hasMore)
    }

    /**
     * Passes fromFirst = true. This continues from the saved cursor or page and keeps the previous
     * backend, and top products are not merged.
     */
    suspend fun loadFirstPage(
        filters: List<Any> = emptyList(),
        sort: SortVo? = null,
    ): CollectionDataList {
        val topProductsJob =
            getQueryTopProductsJob(filters, sort)
        return loadCategoryData(filters, sort, topProductsJob, true)
    }

    /**
     * The first result is stored in collectionVo, and later calls return it without a request.
     */
    suspend fun queryCollectionInfo():CollectionVo = collectionVo ?: ShopifyRetrofitRepository.queryCollection(
            collectionId,
            handle,
            null,
            0,
            null,
            null,
            FetchStrategy.NETWORK_FIRST,
            lightLoad = true
        ).apply { collectionVo = this }



    /**
     * Passes fromFirst = false, so paging restarts, the de-dup list resets to the top products and
     * the A/B test picks the backend. strategy is only logged.
     */
    suspend fun refreshCollection(
        strategy: FetchStrategy = FetchStrategy.NETWORK_FIRST,
        filters: List<Any> = emptyList(),
        sort: SortVo? = null
    ): CollectionDataList {

        val topProductsJob =
            getQueryTopProductsJob(filters, sort)

        Logger.instance.debug("=========refresh Collection start: ${collectionId} ${handle}  ${spm} $strategy")

        return loadCategoryData(filters, sort, topProductsJob,false)
    }

}
