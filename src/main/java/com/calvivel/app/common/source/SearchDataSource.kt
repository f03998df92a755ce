/*
 * Runs a paged product search against one of two sources, chosen per call by an A/B variant, and
 * returns the results with duplicates removed and report fields filled in. refresh and loadMore
 * both go through loadSearchData, which sends the request to loadDataFromShopify or
 * loadDataFromBackend. Each source keeps its own cursor for the next page. seenProductIds carries
 * across calls until refresh clears it, so a refresh must come before any loadMore sequence for a
 * new query or new filters.
 */
package com.calvivel.app.common.source

import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.SortVo
import com.calvivel.app.repository.vo.mapToBackendFilter
import com.calvivel.app.thirds.abtest.SensorsAbTest
import logging.Logger

class SearchDataSource(private var searchContent: String) {
    /* ---- sort options ---- */
    private val shopifySortOptions = arrayListOf<SortVo>(
        SortVo("RELEVANCE", false, R.string.products_sort_by_featured, "RELEVANCE"),
        SortVo("PRICE", false, R.string.products_sort_by_price_low_high, "PRICE"),
        SortVo("PRICE", true, R.string.products_sort_by_price_high_low, "PRICE"),
    )

    /**
     * Indexed by the same sortPosition as shopifySortOptions, so the three entries must stay in
     * the same order: featured, price ascending, price descending.
     */
    private val backendSortOptions = arrayListOf<SortVo>(
        SortVo("default", false, R.string.products_sort_by_featured, "default"),
        SortVo("price_asc", false, R.string.products_sort_by_price_low_high, "price_asc"),
        SortVo("price_desc", false, R.string.products_sort_by_price_high_low, "price_desc"),
    )

    /**
     * IDs already returned since the last refresh; loadSearchData uses them to drop repeats that
     * appear on later pages.
     */
    private val seenProductIds: MutableSet<String> = mutableSetOf()

    // Backend ES 游标
    private var backendCursor: String? = null

    // Shopify 游标
    private var shopifyCursor: String? = null

    /**
     * Any failure on a first-page load is retried once against Shopify. A failure during load more
     * is rethrown as is.
     */
    private suspend fun loadSearchData(
        filters: List<ProductFilter>,
        isLoadMore: Boolean,
        sortPosition: Int
    ): SearchResultDataList {
        Logger.d("loadSearchData start: $searchContent")
        val searchResultData: SearchResultDataList = try {
            if (SensorsAbTest.BackendSearchAbTest.isShopifyVariant()) {
                loadDataFromShopify(filters, isLoadMore, sortPosition)
            } else {
                loadDataFromBackend(filters, isLoadMore, sortPosition)
            }
        } catch (e: Throwable) {
            Logger.e(e, "loadSearchData failed")
            // rollback to shopify only for non-load-more
            val fallback: SearchResultDataList? = if (!isLoadMore) {
                try {
                    loadDataFromShopify(filters, false, sortPosition)
                } catch (fallbackError: Throwable) {
                    Logger.e(fallbackError, "loadSearchData fallback FromShopify failed")
                    null
                }
            } else {
                null
            }
            // If the Shopify fallback also fails, the original error is thrown, not the fallback's
            // error.
            fallback ?: throw e
        }
        // hadMoreData is left as the source reported it, so a page whose products were all seen
        // before returns an empty list that still reports more data.
        val uniqueProducts = searchResultData.products.filterNot { seenProductIds.contains(it.id) }
        if (uniqueProducts.isNotEmpty()) {
            seenProductIds.addAll(uniqueProducts.map { it.id })
        }
        // 为每个商品添加分类筛选信息
        val jsonForReport = GsonUtils.toJson(filters) ?: "[]"
        uniqueProducts.forEach { product ->
            product.scm = "Search" + SensorsAbTest.BackendSearchAbTest.fetchVariant()
            product.searchContent = searchContent
            product.filterJsonForReport = jsonForReport
        }
        Logger.d("loadSearchData end exist:${seenProductIds.size} add:${uniqueProducts.size}")
        searchResultData.products = uniqueProducts
        return searchResultData
    }

    /* ---------- public api ---------- */
    suspend fun loadMore(filters: List<ProductFilter>, sortPosition: Int): SearchResultDataList {
        return loadSearchData(filters, true, sortPosition)
    }

    suspend fun refresh(filters: List<ProductFilter>, sortPosition: Int): SearchResultDataList {
        // Cleared before loading so that products from the previous query or filters are not
        // filtered out of the new first page.
        seenProductIds.clear()
        return loadSearchData(filters, false, sortPosition)
    }

    /**
     * Cursors and seen IDs are not reset here; refresh ignores the stored cursors anyway, because
     * it passes isLoadMore as false.
     */
    fun updateSearchContent(content: String) {
        searchContent = content
    }

    /* ---------- ES 搜索 ---------- */
    private suspend fun loadDataFromBackend(
        filters: List<ProductFilter>, isLoadMore: Boolean, sortPosition: Int
    ): SearchResultDataList {
        // On a first page the cursor is null and is sent as an empty after value.
        val finalCursor = if (isLoadMore) backendCursor else null
        val preListBean = filters.map { it.mapToBackendFilter() }
        // Merges filters that map to the same key. For example, two filters with key "color" and
        // values [red] and [blue] become one bean: color with [red, blue].
        val groupList = preListBean
            .groupBy { it.key }
            .map {
                Backend.BackendFilterBean(it.key, it.value.map { it.value }.flatten())
            }
        // A sortPosition outside 0..2 sends an empty sortKey.
        val sortKey = backendSortOptions.getOrNull(sortPosition)?.sortKey ?: ""
        val req = Backend.SearchResultReq(
            query = searchContent,
            after = finalCursor ?: "",
            first = 20,
            sortKey = sortKey,
            filters = groupList,
        )
        Logger.i("search: $searchContent from Backend,req:${req}")
        val response = BloomBackendRepository.searchResult(req)
        Logger.i("search: $searchContent from Backend,size:${response.product?.size ?: 0} hasNextPage:${response.after != null}")
        // The backend returns bare product IDs; they are turned into Shopify global IDs so the
        // products can be batch-loaded from Shopify.
        val idList = response.product?.map { "gid://shopify/Product/$it" }
        if (idList.isNullOrEmpty()) {
            Logger.i("search: $searchContent from Backend,result is null")
            // The cursor still advances on an empty page, so the next loadMore moves past it.
            backendCursor = response.after
            return SearchResultDataList(
                products = listOf(),
                hadMoreData = !response.after.isNullOrEmpty(),
            )
        }
        // Nulls are dropped, so a page can hold fewer products than the IDs the backend returned.
        val filterList = ShopifyRetrofitRepository.batchQueryProducts(idList).filterNotNull()
        // 为每个商品计算 featureImage
        filterList.forEach { product ->
            product.findFeatureImage(filters)
        }
        // Set only after both calls succeed, so a failed load more keeps the previous cursor and
        // can be retried.
        backendCursor = response.after
        Logger.i("search: $searchContent from Backend,filter size:${filterList.size} hasNextPage:${response.after != null}")
        return SearchResultDataList(
            products = ArrayList(filterList),
            hadMoreData = !response.after.isNullOrEmpty(),
        )
    }

    /* ---------- Shopify 搜索 ---------- */
    private suspend fun loadDataFromShopify(
        filters: List<ProductFilter>, isLoadMore: Boolean, sortPosition: Int
    ): SearchResultDataList {
        val finalCursor = if (isLoadMore) shopifyCursor else null
        // Position 0 sends no sort, leaving the default relevance order. Position 1 is PRICE
        // ascending, position 2 is PRICE reversed, and any other position also sends null.
        val sortVo = if (sortPosition == 0) null else shopifySortOptions.getOrNull(sortPosition)
        val result = ShopifyRetrofitRepository.querySearchProducts(
            query = searchContent,
            first = 20,
            sort = sortVo,
            after = finalCursor,
            productFilters = filters,
            policy = FetchStrategy.NETWORK_ONLY
        )
        val nodes = ArrayList(result.nodes)
        // Null when there is no next page, which makes hadMoreData false and makes a later
        // loadMore restart from the first page.
        shopifyCursor = result.pageInfo?.takeIf { it.hasNextPage }?.endCursor
        Logger.i("search: $searchContent from Shopify,size:${result.nodes.size} hasNextPage:${shopifyCursor != null}")
        return SearchResultDataList(nodes, hadMoreData = shopifyCursor != null)
    }
}
