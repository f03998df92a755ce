/*
 * Runs product searches and search-filter queries against the Shopify GraphQL search endpoint
 * through ShopifyApi and returns the parsed payloads. Each public method builds a
 * SearchVariablesRequest, wraps it with a fixed GraphQL query in a RequestData, sends it through
 * ShopifyApi.search with a fetch policy, and turns any GraphQL error or missing data into a
 * ShopifyErrorException. Each method has two copies of the same request logic: one wrapped in a
 * PerformanceMonitor HTTP metric and one plain. The feature flag and the fetch policy decide which
 * copy runs, so a change to the query or the result handling must be made in both copies.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.vo.ProductsFilterVo
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.SearchProducts
import com.calvivel.app.repository.vo.SearchVariablesRequest
import com.calvivel.app.repository.vo.SortVo
import crashreport.CrashReporterRef
import app.analytics2.toErrorCode
import java.net.HttpURLConnection
import logging.Logger
import performance.PerformanceMonitor

/**
 * Stateless singleton: every call creates its own variables, body and metric, so concurrent
 * callers share only ShopifyApi.getInstance().
 */
object ShopifyRetrofitRepository {

    /**
     * Returns the filter groups (type, label, values with counts) that Shopify offers for a search
     * term, optionally narrowed by filters already applied; throws ShopifyErrorException instead
     * of returning null on a failed response.
     */
    suspend fun querySearchFilters(
        query: String,
        filters: List<Map<String, Any>>?
    ): List<ProductsFilterVo>? {
        // The URL only names the HTTP metric; the request itself goes through ShopifyApi.search,
        // and the term is appended as is, so a term containing "/" or spaces shows up that way in
        // the metric name.
        val url = "https://shopify.app/search/filters/" + query
        // The policy is fixed to NETWORK_ONLY, so both cache comparisons below are always true
        // here and only the feature flag picks the traced branch.
        val policy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        // Requests are traced with an HTTP metric unless the flag is on or the result may come from the cache
        if (!AppFeatureFlags.isEnabled() && policy != HttpCachePolicy.FetchStrategy.CACHE_ONLY && policy != HttpCachePolicy.FetchStrategy.CACHE_FIRST) {
            val performanceMonitor = PerformanceMonitor.getInstance(CrashReporterRef)
            val metric = performanceMonitor.newHttpMetric(url, "POST")
            return try {
                metric.start()
                // The metric assumes 200 up front; the catch block overwrites it with the error's
                // code, so a successful call never sets the code again.
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val variables = SearchVariablesRequest(
                    query = query,
                    productFilters = if (filters != null && !filters.isEmpty()) filters else null
                )

                Logger.d("querySearchFilters variables: ${GsonUtils.getGson().toJson(variables)}")
                // The query asks for only first: 1 product node because this call needs
                // productFilters, not the product list.
                val body =
                    RequestData(
                        query = "\nquery searchFilters(\$query: String!,\$filters: [ProductFilter!]) {\n    search(query: \$query, first: 1,productFilters:\$filters) {\n        nodes {\n            ... on Product {\n                id\n            }\n        }\n        productFilters {\n            type\n            label\n            id\n            values {\n                id\n                input\n                label\n                count\n            }\n        }\n        totalCount\n    }\n}\n\n    ",
                        variables = variables
                    )
                val response = ShopifyApi.getInstance().search(body, policy)
                // Any entry in errors fails the call, even if data also came back, as does a
                // missing data or productFilters field.
                if (!response.errors.isNullOrEmpty() || response.data == null || response.data!!.search?.productFilters == null) {
                    throw ShopifyErrorException(response.errors)
                } else {
                    Logger.d("queryCollectionFilters ${response.data!!.search!!.productFilters!!.map { it.label }}")
                    // After the check above this value is never null, even though the return type
                    // allows it.
                    response.data!!.search!!.productFilters
                }
            } catch (ex: Throwable) {
                Logger.e(ex, "metric error? ${ex.toErrorCode()}")
                metric.setHttpResponseCode(ex.toErrorCode())
                throw ex
            } finally {
                // The metric is stopped on both success and failure, so each started metric is
                // closed exactly once.
                metric.stop()
            }
        }
        // Untraced path, taken when the feature flag is on; it repeats the traced request and
        // checks without the metric calls.
        val variables = SearchVariablesRequest(
            query = query,
            productFilters = if (filters != null && !filters.isEmpty()) filters else null
        )

        Logger.d("querySearchFilters variables: ${GsonUtils.getGson().toJson(variables)}")
        val body =
            RequestData(
                query = "\nquery searchFilters(\$query: String!,\$filters: [ProductFilter!]) {\n    search(query: \$query, first: 1,productFilters:\$filters) {\n        nodes {\n            ... on Product {\n                id\n            }\n        }\n        productFilters {\n            type\n            label\n            id\n            values {\n                id\n                input\n                label\n                count\n            }\n        }\n        totalCount\n    }\n}\n\n    ",
                variables = variables
            )
        val response = ShopifyApi.getInstance().search(body, policy)
        // Same failure rule as the traced path: errors, no data, or no productFilters all throw.
        return if (!response.errors.isNullOrEmpty() || response.data == null || response.data!!.search?.productFilters == null) {
            throw ShopifyErrorException(response.errors)
        } else {
            Logger.d("queryCollectionFilters ${response.data!!.search!!.productFilters!!.map { it.label }}")
            response.data!!.search!!.productFilters
        }
    }


    /**
     * Fetches one page of products for a search term with optional sort, cursor and filters. The
     * caller's policy both drives ShopifyApi.search and decides whether the metric is used
     * (cache-capable policies skip it).
     */
    suspend fun querySearchProducts(
        query: String,
        first: Int,
        sort: SortVo?,
        after: String?,
        productFilters: List<Map<String, Any>>?,
        policy: HttpCachePolicy.FetchStrategy
    ): SearchProducts {
        // Unlike querySearchFilters, the metric name does not include the search term.
        val url = "https://shopify.app/search"
        // Requests are traced with an HTTP metric unless the flag is on or the result may come from the cache
        if (!AppFeatureFlags.isEnabled() && policy != HttpCachePolicy.FetchStrategy.CACHE_ONLY && policy != HttpCachePolicy.FetchStrategy.CACHE_FIRST) {
            val performanceMonitor = PerformanceMonitor.getInstance(CrashReporterRef)
            val metric = performanceMonitor.newHttpMetric(url, "POST")
            return try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)

                // after is the page cursor; the query returns pageInfo.endCursor and hasNextPage
                // so the caller can pass the cursor back for the next page.
                val afterVal = nullIfEmpty(after)
                // A null sort leaves both sortKey and reverse null, so Shopify applies its default
                // ordering.
                val variables = SearchVariablesRequest(
                    query = query,
                    sortKey = sort?.sortKey,
                    reverse = sort?.reversed,
                    after = afterVal,
                    first = first,
                    productFilters = productFilters
                )
                Logger.d("querySearchProducts variables: ${GsonUtils.getGson().toJson(variables)}")
                // Each product node brings up to 250 media items, options and variants plus the
                // listed product and variant metafields, so a large first value makes responses
                // heavy.
                val body =
                    RequestData(
                        query = "\nquery search(\$query:String!,\$sortKey:SearchSortKeys,\$reverse:Boolean,\$first:Int,\$after:String,\$filters: [ProductFilter!]){\n  search(query:\$query,sortKey:\$sortKey,reverse:\$reverse, first: \$first, after: \$after,productFilters:\$filters) {\n      nodes {\n        ... on Product {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n      }\n      pageInfo {\n        endCursor\n        hasNextPage\n      }\n    }}\n",
                        variables = variables
                    )
                val response =
                    ShopifyApi.getInstance().search(body, policy)
                // Only a null search object fails here; an empty nodes list is returned as a
                // normal empty page.
                if (!response.errors.isNullOrEmpty() || response.data == null || response.data!!.search == null) {
                    Logger.d("querySearchProducts failed")
                    throw ShopifyErrorException(response.errors)
                } else {
                    // parseMetafields runs on every node before the filter below, so discarded
                    // nodes are parsed too and kept nodes are already parsed when returned.
                    response.data!!.search!!.nodes.forEach { it.parseMetafields() }
                    response.data!!.search!!.apply {
                        // Nodes with an empty id or handle are dropped by replacing nodes on the
                        // returned object. For example, 20 nodes with one blank handle return 19,
                        // while pageInfo still describes the full page of 20.
                        nodes = nodes.filter {
                            it.id.isNotEmpty() && it.handle.isNotEmpty()
                        }
                    }
                    response.data!!.search!!
                }
            } catch (ex: Throwable) {
                Logger.e(ex, "metric error? ${ex.toErrorCode()}")
                // The error code from toErrorCode replaces the 200 set at start, so failed calls
                // are reported with that code.
                metric.setHttpResponseCode(ex.toErrorCode())
                throw ex
            } finally {
                metric.stop()
            }
        }

        // Untraced path for the flag-on case or a cache-capable policy; its request and
        // post-processing must match the traced branch above.
        val afterVal = nullIfEmpty(after)
        val variables = SearchVariablesRequest(
            query = query,
            sortKey = sort?.sortKey,
            reverse = sort?.reversed,
            after = afterVal,
            first = first,
            productFilters = productFilters
        )
        Logger.d("querySearchProducts variables: ${GsonUtils.getGson().toJson(variables)}")
        val body =
            RequestData(
                query = "\nquery search(\$query:String!,\$sortKey:SearchSortKeys,\$reverse:Boolean,\$first:Int,\$after:String,\$filters: [ProductFilter!]){\n  search(query:\$query,sortKey:\$sortKey,reverse:\$reverse, first: \$first, after: \$after,productFilters:\$filters) {\n      nodes {\n        ... on Product {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n      }\n      pageInfo {\n        endCursor\n        hasNextPage\n      }\n    }}\n",
                variables = variables
            )
        val response =
            ShopifyApi.getInstance().search(body, policy)
        // Throws on GraphQL errors or a missing search object; otherwise metafields are parsed and
        // nodes filtered exactly as in the traced branch.
        return if (!response.errors.isNullOrEmpty() || response.data == null || response.data!!.search == null) {
            Logger.d("querySearchProducts failed")
            throw ShopifyErrorException(response.errors)
        } else {
            response.data!!.search!!.nodes.forEach { it.parseMetafields() }
            response.data!!.search!!.apply {
                nodes = nodes.filter {
                    it.id.isNotEmpty() && it.handle.isNotEmpty()
                }
            }
            response.data!!.search!!
        }
    }

}
