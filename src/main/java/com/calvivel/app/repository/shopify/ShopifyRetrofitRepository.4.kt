/*
 * Turns two GraphQL calls through ShopifyApi into app models: predictive-search suggestions
 * grouped for display, and wishlist products fetched by id. Both functions follow the same
 * pattern. Each picks a fetch strategy, may create a Firebase HTTP metric and starts it with a
 * provisional 200 status. It then treats any GraphQL error or missing data as a
 * ShopifyErrorException and stops the metric in finally. On failure the metric's status is
 * replaced with the classified error code, and the original exception is rethrown unchanged.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.vo.PredictiveSearchReq
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestIDS
import com.calvivel.app.repository.vo.SearchSuggestNode
import com.calvivel.app.repository.vo.SuggestSearchBean
import com.calvivel.app.repository.vo.WishlistVo
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import logging.Logger
import app.analytics2.toErrorCode

/**
 * Holds no state; every call builds its own request and metric.
 */
object ShopifyRetrofitRepository {
    /**
     * Returns a flat list: a labelled collection group closed by a type 7 entry, then a labelled
     * keyword group. Products, pages and articles are requested but never read. Empty groups are
     * skipped, so a response with no visible collections and no queries yields an empty list.
     */
    suspend fun querySuggestions(query: String): List<SuggestSearchBean> {
        // Fixed to NETWORK_ONLY, so the cache checks below never hold and only the flag decides
        // whether a metric exists.
        val strategy = FetchStrategy.NETWORK_ONLY
        // Network requests are timed with an HTTP metric unless the flag is on or the result may come from cache
        val metric = if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY
            || strategy == FetchStrategy.CACHE_FIRST
        ) {
            null
        } else {
            Firebase.performance.newHttpMetric("https://shopify.app/predictive_search", "POST")
        }
        try {
            metric?.start()
            // Set before the request so a successful call reports 200; the catch block overwrites
            // it when the call fails.
            metric?.setHttpResponseCode(200)
            val response = ShopifyApi.instance().predictiveSearch(
                RequestData(
                    "\nquery predictiveSearch(\$query: String!) {\n    predictiveSearch(\n        query: \$query\n        limitScope: EACH\n        limit: 10\n        unavailableProducts: HIDE\n    ) {\n        articles {\n            onlineStoreUrl\n            id\n            handle\n            title\n        }\n        pages {\n            handle\n            onlineStoreUrl\n            id\n            title\n        }\n        collections {\n            title\n            id\n            handle\n            onlineStoreUrl\n            metafields(\n                identifiers: [{ namespace: \"Collection\", key: \"hide_predictive_search\" }]\n            ) {\n                id\n                key\n                value\n            }\n        }\n        products {\n            handle\n            id\n            title\n        }\n        queries {\n            text\n            styledText\n        }\n    }\n}\n",
                    PredictiveSearchReq(
                        query = query,
                    )
                ),
                strategy
            )
            val predictiveSearch = response.data?.predictiveSearch
            // Errors take priority: a response with data and a non-empty errors list still throws,
            // passing the errors list, which may be null when only data is missing.
            if (!response.errors.isNullOrEmpty() || predictiveSearch == null) {
                throw ShopifyErrorException(response.errors)
            }
            val result = mutableListOf<SuggestSearchBean>()
            // collections
            val noProductQueries = predictiveSearch.collections.filter { item ->
                !item.hideInSearch()
            }.map { item ->
                SuggestSearchBean(item, type = 1, q = query)
            }
            // The type 6 header with the collection label and the closing type 7 entry are added
            // only when at least one collection survives filtering. For example, 3 visible
            // collections give 5 entries.
            if (noProductQueries.isNotEmpty()) {
                result.add(SuggestSearchBean(
                    SearchSuggestNode(
                        text = BloomApp.instance.getString(R.string.collection),
                    ), type = 6, query)
                )
                result.addAll(noProductQueries)
                result.add(SuggestSearchBean(SearchSuggestNode(),
                    7, query))
            }
            // keywords
            val q = predictiveSearch.queries.map { item ->
                SuggestSearchBean(
                    SearchSuggestNode(
                        text =  item.text,
                    ), type = 4, query)
            }
            // The keyword group gets a type 6 header with the popular label but, unlike
            // collections, no closing entry.
            if (q.isNotEmpty()) {
                result.add(SuggestSearchBean(
                    SearchSuggestNode(
                        text = BloomApp.instance.getString(R.string.popular),
                    ), type = 6, query)
                )
                result.addAll(q)
            }
            return result
        } catch (e: Throwable) {
            // Without a metric there is nothing to record, so the exception passes straight
            // through.
            if (metric == null) {
                throw e
            }
            Logger.error(e, "metric error? " + e.toErrorCode())
            // The classified code replaces the provisional 200 before stop() runs in finally.
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            // Runs on success, early return and failure alike, so each started metric is stopped
            // once.
            metric?.stop()
        }
    }

    suspend fun queryWishList(ids: List<String>): List<WishlistVo> {
        val strategy = FetchStrategy.NETWORK_ONLY
        // Network requests are timed with an HTTP metric unless the flag is on or the result may come from cache
        val metric = if (!AppFeatureFlags.isEnabled()
            && strategy != FetchStrategy.CACHE_ONLY
            && strategy != FetchStrategy.CACHE_FIRST
        ) {
            Firebase.performance.newHttpMetric("https://shopify.app/productsFromWishlist", "POST")
        } else {
            null
        }
        try {
            metric?.start()
            metric?.setHttpResponseCode(200)
            // An empty id list returns before any request is made; the metric was already started,
            // is still stopped in finally, and reports 200.
            if (ids.isEmpty()) {
                return emptyList()
            }
            val response = ShopifyApi.instance().productsFromWishlist(
                RequestData(
                    "\n        query BatchQueryProduct(\$ids:[ID!]!){\n   nodes(ids:\$ids) {\n    ... on Product {\n      id\n      title\n      handle\n        compareAtPriceRange {\n        maxVariantPrice {\n            amount\n            currencyCode\n        }\n        minVariantPrice {\n            amount\n            currencyCode\n        }\n        }\n        priceRange {\n        minVariantPrice {\n            currencyCode\n            amount\n        }\n        maxVariantPrice {\n            currencyCode\n            amount\n        }\n        }\n      productType\n      availableForSale\n      images(first: 1) {\n        nodes {\n          id\n          height\n          url\n          width\n        }\n      }\n      variants(first: 1) {\n      nodes {\n        sku\n      }\n    }\n    }\n  }\n}\n        ",
                    RequestIDS(
                        ids = ids,
                    )
                )
            )
            val data = response.data
            if (!response.errors.isNullOrEmpty() || data == null) {
                throw ShopifyErrorException(response.errors)
            }
            // Nodes are returned as parsed, with no filtering or reordering.
            return data.nodes
        } catch (e: Throwable) {
            if (metric == null) {
                throw e
            }
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric?.stop()
        }
    }
}
