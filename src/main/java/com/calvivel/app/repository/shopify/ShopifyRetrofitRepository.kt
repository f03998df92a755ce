/*
 * Loads recommended products for one product from the BytePlus recommendation service and resolves
 * them into full Shopify products by batch query. The recommendation items and the resolved
 * products are walked by index, so each item's exposure or filter mark, its position and its
 * tracking data line up with the product in the same slot. Exposure reporting is launched
 * afterwards without being awaited. When performance metrics are enabled, the same flow runs
 * inside a Firebase HTTP metric whose response code is replaced with an error code on failure.
 */
package com.calvivel.app.repository.shopify

import app.analytics2.toErrorCode
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.Md5Utils
import com.calvivel.app.common.util.extractCollectionId
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.util.extractShopifyId
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.SimpleAppException
import com.calvivel.app.repository.byteplus.BytePlusRepository
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.AccessTokenReqVar
import com.calvivel.app.repository.vo.ActivateAccountVariables
import com.calvivel.app.repository.vo.AddAddressVariables
import com.calvivel.app.repository.vo.AddressNode
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.BatchProducts
import com.calvivel.app.repository.vo.CollectionRequestVariables
import com.calvivel.app.repository.vo.CollectionVo
import com.calvivel.app.repository.vo.Customer
import com.calvivel.app.repository.vo.CustomerActivate
import com.calvivel.app.repository.vo.CustomerInfo
import com.calvivel.app.repository.vo.CustomerRecover
import com.calvivel.app.repository.vo.CustomerResp
import com.calvivel.app.repository.vo.DefaultAddressUpdateBean
import com.calvivel.app.repository.vo.DefaultAddressVariables
import com.calvivel.app.repository.vo.DeleteAddressVariables
import com.calvivel.app.repository.vo.Error
import com.calvivel.app.repository.vo.LoginMultipassVariables
import com.calvivel.app.repository.vo.LoginVariables
import com.calvivel.app.repository.vo.OrderInfo
import com.calvivel.app.repository.vo.OrderNodes
import com.calvivel.app.repository.vo.OrdersReqVar
import com.calvivel.app.repository.vo.PageContent
import com.calvivel.app.repository.vo.PredictiveSearchReq
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductHandlesVariables
import com.calvivel.app.repository.vo.ProductsFilterVo
import com.calvivel.app.repository.vo.QueryData
import com.calvivel.app.repository.vo.RefreshTokenResp
import com.calvivel.app.repository.vo.RegisterResp
import com.calvivel.app.repository.vo.RegisterVariables
import com.calvivel.app.repository.vo.RegisterVo
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestID
import com.calvivel.app.repository.vo.RequestIDS
import com.calvivel.app.repository.vo.RequestShopifyVariables
import com.calvivel.app.repository.vo.ResetPasswordVariables
import com.calvivel.app.repository.vo.SearchProducts
import com.calvivel.app.repository.vo.SearchSuggestNode
import com.calvivel.app.repository.vo.SearchVariablesRequest
import com.calvivel.app.repository.vo.ShopifyResponse
import com.calvivel.app.repository.vo.SortVo
import com.calvivel.app.repository.vo.SuggestSearchBean
import com.calvivel.app.repository.vo.TokenInfo
import com.calvivel.app.repository.vo.UpdateAddressBean
import com.calvivel.app.repository.vo.UpdateAddressVariables
import com.calvivel.app.repository.vo.UserError
import com.calvivel.app.repository.vo.WishlistVo
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import java.net.HttpURLConnection
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger

@Suppress("TooGenericExceptionCaught")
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
        if (AppFeatureFlags.isEnabled()
            || fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY
            || fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val category = BytePlusRepository.getSkuCanShipFilter()
            val siteCode = SiteHolder.currentSite.siteCodeForEvent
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
            MainScope().launch(block = ShopifyRetrofitRepositoryQueryRecommendProductsByByteDanceClosure2x2(bytePlusResp, productId, category ?: emptyMap()))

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
            monitor.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val category = BytePlusRepository.getSkuCanShipFilter()
            val siteCode = SiteHolder.currentSite.siteCodeForEvent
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
            MainScope().launch(block = ShopifyRetrofitRepositoryQueryRecommendProductsByByteDanceClosure2x2(bytePlusResp, productId, category ?: emptyMap()))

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

/*
 * Fetches Shopify's product recommendations for a product URI with a GraphQL POST, then filters
 * them and returns the ones that can be delivered. The single suspend function builds the query
 * and its request body, sends them through ShopifyApi with the caller's cache strategy, and
 * rejects any response that carries errors or lacks data. It then drops products whose extracted
 * id is in the exclusion set, stamps the rest with the parent product id and parsed metafields,
 * and keeps only those flagged deliverable. When the feature flag is off and the strategy is
 * neither CACHE_ONLY nor CACHE_FIRST, the same steps run inside a Firebase Performance HTTP
 * metric.
 */
/**
 * Repository object that queries the Shopify storefront API.
 */
    /**
     * Loads the products Shopify recommends for [uri], drops those whose ids are in [inFilterIds]
     * and keeps only the products that can be delivered.
     */
    private suspend fun queryRecommendProductsByShopify(
        uri: String,
        strategy: HttpCachePolicy.FetchStrategy,
        inFilterIds: Set<String?>?
    ): Collection<Product?> {
        // Used only as the metric's name. The request itself is described by post and its
        // strategy.
        val url = "https://shopify.app/product_recommend/" + uri.extractProductId()
        // The query asks for at most 250 media, options and variants per product. Only the listed
        // metafield keys come back, so parseMetafields can work only with those.
        val post = RequestData(
            ("""
     
     query productRecommendations(${'$'}id:ID!){
       productRecommendations(productId: ${'$'}id) 
          {
     productType
     id
     title
     tags
     createdAt
     media(first: 250) {
       nodes {
         mediaContentType
         id
        ... on Video {
            id
            mediaContentType
            sources {
                format
                height
                url
                mimeType
                width
            }
        }
        previewImage {
             height
             id
             url
             width
             altText
         }
       }
     }
     options(first: 250) {
       id
       name
       values
     }
     metafields(identifiers: [{namespace: "Product", key: "product_activitys_configs"},{namespace: "Product", key: "reviews"},{ namespace: "Product", key: "skc_picture_urls" },{ namespace: "Product", key: "collection_pictures" },{ namespace: "Product", key: "product_images_ab_test" },{ namespace: "Product", key: "sku_arriva_date" },{ namespace: "Product", key: "skc_attributes" }]) {
       createdAt
       description
       id
       namespace
       key
       updatedAt
       value
       type
     }
     availableForSale
     handle
     compareAtPriceRange {
        maxVariantPrice {
          amount
          currencyCode
        }
        minVariantPrice {
          amount
          currencyCode
        }
      }
      priceRange {
        minVariantPrice {
          currencyCode
          amount
        }
        maxVariantPrice {
          currencyCode
          amount
        }
      }
     variants(first: 250) {
       nodes {
         
     availableForSale
     barcode
     image {
       id
       height
       width
       url
     }
     currentlyNotInStock
     id
     quantityAvailable
     requiresShipping
     sku
     title
     weight
     weightUnit
     metafields(identifiers: [{namespace: "Product", key: "base_color"},{namespace: "Product", key: "sales_country_list"}]) {
       createdAt
       description
       id
       namespace
       key
       updatedAt
       value
       type
     }
     priceV2 {
       amount
       currencyCode
     }
     compareAtPriceV2 {
       amount
       currencyCode
     }
     selectedOptions {
       name
       value
     }
         
       }
     }
     }
     
     }
     
     """.trimIndent()),
            RequestID(uri)
        )
        // Cache reads and the feature flag skip the HTTP performance metric
        if (AppFeatureFlags.isEnabled() || strategy === HttpCachePolicy.FetchStrategy.CACHE_ONLY || strategy === HttpCachePolicy.FetchStrategy.CACHE_FIRST) {
            val apiService = ShopifyApi.getApi()
            // The empty second argument and the strategy are passed straight through. The strategy
            // decides whether the response may come from the HTTP cache.
            val productRecommendationResponse = apiService.queryRecommendations(post, "", strategy)
            // A response passes only with no errors, non-null data and a non-null recommendation
            // list. An empty list passes and ends as an empty result.
            if (!productRecommendationResponse.errors.isNullOrEmpty() || productRecommendationResponse.data == null
                || productRecommendationResponse.data!!
                    .productRecommendations == null
            ) {
                // Carries the response's error list, which may be null or empty when only the data
                // was missing.
                throw ShopifyErrorException(productRecommendationResponse.errors)
            }
            val productRecommendations: List<Product> = productRecommendationResponse.data!!
                .productRecommendations as MutableList<Product>

            // With a null or empty inFilterIds every product is kept. With {"123"}, a product
            // whose extracted id is "123" is skipped, and products with other ids stay in input
            // order.
            val productsWithoutInFilter = ArrayList<Product>()
            for (product in productRecommendations) {
                if (inFilterIds != null && !inFilterIds.isEmpty()) {
                    if (inFilterIds.contains(product.id.extractProductId())) {
                        continue
                    }
                    productsWithoutInFilter.add(product)
                } else {
                    productsWithoutInFilter.add(product)
                }
            }
            // Runs on every product that passed the id filter, including products the delivery
            // check below will drop. Each gets the id extracted from the requested uri as its
            // parent.
            for (product in productsWithoutInFilter) {
                product.parentProId = uri.extractProductId()
                product.parseMetafields()
            }
            val result: MutableList<Product?> = ArrayList<Product?>()
            for (product in productsWithoutInFilter) {
                if (product.isProductCanDelivery()) {
                    result.add(product)
                }
            }
            return result
        } else {
            // The request and the parsing of its response are both measured by the metric
            val metric = Firebase.performance.newHttpMetric(url, "POST")
            // The metric times the whole request plus the filtering. finally stops it on every
            // path, whether the function returns or throws.
            try {
                metric.start()
                // Set before the call. It is what gets recorded on success, and the catch block
                // overwrites it on failure.
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val apiService = ShopifyApi.getApi()
                val productRecommendationResponse = apiService.queryRecommendations(post, "", strategy)
                if (!productRecommendationResponse.errors.isNullOrEmpty() || productRecommendationResponse.data == null
                    || productRecommendationResponse.data!!
                        .productRecommendations == null
                ) {
                    // Thrown inside the try, so Shopify-level errors are logged and recorded on
                    // the metric like transport failures.
                    throw ShopifyErrorException(productRecommendationResponse.errors)
                }
                val productRecommendations: List<Product> = productRecommendationResponse.data!!
                    .productRecommendations as MutableList<Product>

                val productsWithoutInFilter = ArrayList<Product>()
                for (product in productRecommendations) {
                    if (inFilterIds != null && !inFilterIds.isEmpty()) {
                        if (inFilterIds.contains(product.id.extractProductId())) {
                            continue
                        }
                        productsWithoutInFilter.add(product)
                    } else {
                        productsWithoutInFilter.add(product)
                    }
                }
                // Same post-processing as the cache path: parent id and metafields first, then the
                // delivery filter.
                for (product in productsWithoutInFilter) {
                    product.parentProId = uri.extractProductId()
                    product.parseMetafields()
                }
                val result: MutableList<Product?> = ArrayList<Product?>()
                for (product in productsWithoutInFilter) {
                    if (product.isProductCanDelivery()) {
                        result.add(product)
                    }
                }
                return result
            } catch (e: Throwable) {
                // Catches every Throwable, including coroutine cancellation, and rethrows it after
                // logging. Callers still see the original exception.
                Logger.error(e, "metric error? " + e.toErrorCode())
                // Replaces the 200 set at start with the classifier's code for this exception
                // before the metric is stopped.
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

/*
 * Runs product searches and search-filter queries against the Shopify GraphQL search endpoint
 * through ShopifyApi and returns the parsed payloads. Each public method builds a
 * SearchVariablesRequest, wraps it with a fixed GraphQL query in a RequestData, sends it through
 * ShopifyApi.search with a fetch policy, and turns any GraphQL error or missing data into a
 * ShopifyErrorException. Each method has two copies of the same request logic: one wrapped in a
 * PerformanceMonitor HTTP metric and one plain. The feature flag and the fetch policy decide which
 * copy runs, so a change to the query or the result handling must be made in both copies.
 */
/**
 * Stateless singleton: every call creates its own variables, body and metric, so concurrent
 * callers share only ShopifyApi.getApi().
 */

    /**
     * Returns the filter groups (type, label, values with counts) that Shopify offers for a search
     * term, optionally narrowed by filters already applied; throws ShopifyErrorException instead
     * of returning null on a failed response.
     */
    suspend fun querySearchFilters(
        query: String,
        filters: List<ProductFilter>?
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
            val performanceMonitor = Firebase.performance
            val metric = performanceMonitor.newHttpMetric(url, "POST")
            return try {
                metric.start()
                // The metric assumes 200 up front; the catch block overwrites it with the error's
                // code, so a successful call never sets the code again.
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val variables = SearchVariablesRequest(
                    query = query,
                    filters = if (filters != null && !filters.isEmpty()) filters else null
                )

                Logger.d("querySearchFilters variables: ${GsonUtils.gson.toJson(variables)}")
                // The query asks for only first: 1 product node because this call needs
                // productFilters, not the product list.
                val body =
                    RequestData(
                        query = "\nquery searchFilters(\$query: String!,\$filters: [ProductFilter!]) {\n    search(query: \$query, first: 1,productFilters:\$filters) {\n        nodes {\n            ... on Product {\n                id\n            }\n        }\n        productFilters {\n            type\n            label\n            id\n            values {\n                id\n                input\n                label\n                count\n            }\n        }\n        totalCount\n    }\n}\n\n    ",
                        variables = variables
                    )
                val response = ShopifyApi.getApi().search(body, policy)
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
            filters = if (filters != null && !filters.isEmpty()) filters else null
        )

        Logger.d("querySearchFilters variables: ${GsonUtils.gson.toJson(variables)}")
        val body =
            RequestData(
                query = "\nquery searchFilters(\$query: String!,\$filters: [ProductFilter!]) {\n    search(query: \$query, first: 1,productFilters:\$filters) {\n        nodes {\n            ... on Product {\n                id\n            }\n        }\n        productFilters {\n            type\n            label\n            id\n            values {\n                id\n                input\n                label\n                count\n            }\n        }\n        totalCount\n    }\n}\n\n    ",
                variables = variables
            )
        val response = ShopifyApi.getApi().search(body, policy)
        // Same failure rule as the traced path: errors, no data, or no productFilters all throw.
        return if (!response.errors.isNullOrEmpty() || response.data == null || response.data!!.search?.productFilters == null) {
            throw ShopifyErrorException(response.errors)
        } else {
            Logger.d("queryCollectionFilters ${response.data!!.search!!.productFilters!!.map { it.label }}")
            response.data!!.search!!.productFilters
        }
    }


    /**
     * Products of [productType] for a sale product's match list, the product itself left out: a
     * search with the default page, order and filters.
     */
    suspend fun queryProductsWithDefaults(productId: String, productType: String): List<Product> =
        querySearchProducts(productType, 20, null, null, null, FetchStrategy.NETWORK_FIRST)
            .nodes.filter { it.id.extractProductId() != productId.extractProductId() }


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
        productFilters: List<ProductFilter>?,
        policy: HttpCachePolicy.FetchStrategy
    ): SearchProducts {
        // Unlike querySearchFilters, the metric name does not include the search term.
        val url = "https://shopify.app/search"
        // Requests are traced with an HTTP metric unless the flag is on or the result may come from the cache
        if (!AppFeatureFlags.isEnabled() && policy != HttpCachePolicy.FetchStrategy.CACHE_ONLY && policy != HttpCachePolicy.FetchStrategy.CACHE_FIRST) {
            val performanceMonitor = Firebase.performance
            val metric = performanceMonitor.newHttpMetric(url, "POST")
            return try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)

                // after is the page cursor; the query returns pageInfo.endCursor and hasNextPage
                // so the caller can pass the cursor back for the next page.
                val afterVal = after.nullIfEmpty()
                // A null sort leaves both sortKey and reverse null, so Shopify applies its default
                // ordering.
                val variables = SearchVariablesRequest(
                    query = query,
                    sortKey = sort?.sortKey,
                    reverse = sort?.reversed,
                    after = afterVal,
                    first = first,
                    filters = productFilters
                )
                Logger.d("querySearchProducts variables: ${GsonUtils.gson.toJson(variables)}")
                // Each product node brings up to 250 media items, options and variants plus the
                // listed product and variant metafields, so a large first value makes responses
                // heavy.
                val body =
                    RequestData(
                        query = "\nquery search(\$query:String!,\$sortKey:SearchSortKeys,\$reverse:Boolean,\$first:Int,\$after:String,\$filters: [ProductFilter!]){\n  search(query:\$query,sortKey:\$sortKey,reverse:\$reverse, first: \$first, after: \$after,productFilters:\$filters) {\n      nodes {\n        ... on Product {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n      }\n      pageInfo {\n        endCursor\n        hasNextPage\n      }\n    }}\n",
                        variables = variables
                    )
                val response =
                    ShopifyApi.getApi().search(body, policy)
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
        val afterVal = after.nullIfEmpty()
        val variables = SearchVariablesRequest(
            query = query,
            sortKey = sort?.sortKey,
            reverse = sort?.reversed,
            after = afterVal,
            first = first,
            filters = productFilters
        )
        Logger.d("querySearchProducts variables: ${GsonUtils.gson.toJson(variables)}")
        val body =
            RequestData(
                query = "\nquery search(\$query:String!,\$sortKey:SearchSortKeys,\$reverse:Boolean,\$first:Int,\$after:String,\$filters: [ProductFilter!]){\n  search(query:\$query,sortKey:\$sortKey,reverse:\$reverse, first: \$first, after: \$after,productFilters:\$filters) {\n      nodes {\n        ... on Product {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n      }\n      pageInfo {\n        endCursor\n        hasNextPage\n      }\n    }}\n",
                variables = variables
            )
        val response =
            ShopifyApi.getApi().search(body, policy)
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


/*
 * Turns two GraphQL calls through ShopifyApi into app models: predictive-search suggestions
 * grouped for display, and wishlist products fetched by id. Both functions follow the same
 * pattern. Each picks a fetch strategy, may create a Firebase HTTP metric and starts it with a
 * provisional 200 status. It then treats any GraphQL error or missing data as a
 * ShopifyErrorException and stops the metric in finally. On failure the metric's status is
 * replaced with the classified error code, and the original exception is rethrown unchanged.
 */
/**
 * Holds no state; every call builds its own request and metric.
 */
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
            metric?.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val response = ShopifyApi.getApi().predictiveSearch(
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
                SuggestSearchBean(item, type = 1, query = query)
            }
            // The type 6 header with the collection label and the closing type 7 entry are added
            // only when at least one collection survives filtering. For example, 3 visible
            // collections give 5 entries.
            if (noProductQueries.isNotEmpty()) {
                result.add(SuggestSearchBean(
                    SearchSuggestNode(
                        title = BloomApp.instance.getString(R.string.collection),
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
                        title =  item.text,
                    ), type = 4, query)
            }
            // The keyword group gets a type 6 header with the popular label but, unlike
            // collections, no closing entry.
            if (q.isNotEmpty()) {
                result.add(SuggestSearchBean(
                    SearchSuggestNode(
                        title = BloomApp.instance.getString(R.string.popular),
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
            metric?.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            // An empty id list returns before any request is made; the metric was already started,
            // is still stopped in finally, and reports 200.
            if (ids.isEmpty()) {
                return emptyList()
            }
            val response = ShopifyApi.getApi().queryWishlist(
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

/*
 * Sends three customer-account GraphQL mutations (token renewal, account creation and password
 * recovery) through ShopifyApi.getApi() and turns each reply into a value or an exception. Each method
 * builds its query text and variables, sends them, and checks results in a fixed order: top-level
 * errors and missing data first, then the mutation's own userErrors. When metrics are enabled, the
 * same request is wrapped in an HTTP metric that is started, given a status code and always
 * stopped. Nothing is stored between calls, so the methods can be called in any order.
 */

    /**
     * Renews the customer access token passed in req and returns the new token with its expiry; it
     * throws ShopifyErrorException for request-level errors and ShopifyUserErrorException when no
     * token comes back.
     */
    suspend fun refreshToken(req: String): TokenInfo {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        // The dollar signs are escaped so Kotlin keeps the GraphQL variable $accessToken as
        // literal text instead of treating it as a string template.
        val query = "\n  mutation refreshToken(\$accessToken:String!){\n  customerAccessTokenRenew(customerAccessToken: \$accessToken) {\n    customerAccessToken {\n      accessToken\n      expiresAt\n    }\n    userErrors {\n      field\n      message\n    }\n  }\n  }\n"
        // No HTTP metric is recorded when metrics are off or the result may come from the cache
        if (AppFeatureFlags.isEnabled() || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            // With strategy fixed to NETWORK_ONLY, this branch runs only when skipNetworkMetrics()
            // is true, and it sends the same request without timing it.
            val response = ShopifyApi.getApi().refreshAccessToken(RequestData(query, AccessTokenReqVar(req)))

            // Any non-empty errors list wins even if data is also present, and null errors with
            // null data also end here, so the exception may carry a null or empty list.
            return if (response.errors.isNullOrEmpty() && response.data != null) {
                val tokenInfo = (response.data as RefreshTokenResp).customerAccessTokenRenew.customerAccessToken
                // A null token means the server rejected the renewal, and userErrors then holds
                // the reasons.
                if (tokenInfo != null) {
                    tokenInfo
                } else {
                    val userErrors = (response.data as RefreshTokenResp).customerAccessTokenRenew.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        }
        // The metric is keyed by a fixed name for this operation and the POST method, not by the
        // real request URL.
        val metric = Firebase.performance
            .newHttpMetric("https://shopify.app/account/refresh_token", "POST")
        try {
            metric.start()
            // Setting 200 before the call makes success report 200, while the catch block replaces
            // it for any exception thrown in the try, including the user-error exceptions built
            // below.
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val response = ShopifyApi.getApi().refreshAccessToken(RequestData(query, AccessTokenReqVar(req)))

            return if (response.errors.isNullOrEmpty() && response.data != null) {
                val tokenInfo = (response.data as RefreshTokenResp).customerAccessTokenRenew.customerAccessToken
                if (tokenInfo != null) {
                    tokenInfo
                } else {
                    val userErrors = (response.data as RefreshTokenResp).customerAccessTokenRenew.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            // Stopping in finally closes the metric on every path, after its final status code has
            // been set.
            metric.stop()
        }
    }


    /**
     * Creates an account from vo, sent as the $input variable, and returns the created customer,
     * using the same error order as refreshToken.
     */
    suspend fun register(vo: RegisterVo): CustomerInfo {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        // Besides the profile fields, the aliases first and last each fetch one order with reverse
        // false and true, so the customer carries the processedAt of one order from each end of
        // the list.
        val query = "\nmutation CreateAccount(\$input: CustomerCreateInput!) {\n  customerCreate(input: \$input) {\n    userErrors {\n      field\n      message\n    }\n    customer \n{\n  acceptsMarketing\n  createdAt\n  displayName\n  email\n  firstName\n  id\n  lastName\n  numberOfOrders\n  phone\n  tags\n  updatedAt\n  defaultAddress {\n    countryCode\n  }\n  first:orders(first: 1,reverse:false) {\n    nodes {\n      processedAt\n    }\n  }\n  last:orders(first: 1,reverse:true) {\n    nodes {\n      processedAt\n    }\n  }\n}\n  }\n}     \n    "
        // No HTTP metric is recorded when metrics are off or the result may come from the cache
        if (AppFeatureFlags.isEnabled() || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val response = ShopifyApi.getApi().register(RequestData(query, RegisterVariables(vo)))

            return if (response.errors.isNullOrEmpty() && response.data != null) {
                val cus = (response.data as RegisterResp).customerCreate.customer
                // A null customer is how customerCreate reports rejected input, such as an email
                // already in use, so its userErrors are thrown instead.
                if (cus != null) {
                    cus
                } else {
                    val userErrors = (response.data as RegisterResp).customerCreate.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        }
        val metric = Firebase.performance
            .newHttpMetric("https://shopify.app/account/register", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val response = ShopifyApi.getApi().register(RequestData(query, RegisterVariables(vo)))

            return if (response.errors.isNullOrEmpty() && response.data != null) {
                val cus = (response.data as RegisterResp).customerCreate.customer
                if (cus != null) {
                    cus
                } else {
                    val userErrors = (response.data as RegisterResp).customerCreate.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }


    /**
     * Starts password recovery for the email in req; it returns true on success and never returns
     * false, because every failure throws.
     */
    suspend fun resetPassword(req: String): Boolean {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        val query = "\nmutation ForgetPassword(\$email:String!){\n    customerRecover(email: \$email) {\n    customerUserErrors {\n      code\n      field\n      message\n    }\n    userErrors {\n      field\n      message\n    }\n  }\n}    \n    "
        // No HTTP metric is recorded when metrics are off or the result may come from the cache
        if (AppFeatureFlags.isEnabled() || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val response = ShopifyApi.getApi().recoverPassword(RequestData(query, ResetPasswordVariables(req)))
            return if (response.errors.isNullOrEmpty() && response.data != null) {
                // Success depends only on userErrors being empty; customerUserErrors is requested
                // by the query but is not checked here.
                if ((response.data as CustomerRecover).customerRecover.userErrors.isEmpty()) {
                    true
                } else {
                    val userErrors = (response.data as CustomerRecover).customerRecover.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        }
        // This is the timed path, with the same request and checks as the branch above, recorded
        // under the reset-password metric name.
        val metric = Firebase.performance
            .newHttpMetric("https://shopify.app/account/reset_password", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val response = ShopifyApi.getApi().recoverPassword(RequestData(query, ResetPasswordVariables(req)))
            return if (response.errors.isNullOrEmpty() && response.data != null) {
                if ((response.data as CustomerRecover).customerRecover.userErrors.isEmpty()) {
                    true
                } else {
                    val userErrors = (response.data as CustomerRecover).customerRecover.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        } catch (e: Throwable) {
            // The status code comes from ErrorClassifier.statusCodeOf for both the log line and
            // the metric, so both report the same value for the same exception.
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }


/*
 * Sends three Shopify GraphQL customer mutations through ShopifyApi and turns each response into a
 * plain result or an exception: setting the default address, editing an address, and activating an
 * account. Each method builds a RequestData from the query text and a variables object. It then
 * takes one of two identical paths: a direct call, or the same call wrapped in a Firebase
 * Performance HTTP metric that is started first and stopped in finally. Top-level GraphQL errors
 * become ShopifyErrorException, while per-field user errors are returned or thrown depending on
 * the method.
 */

    /**
     * Returns the id of the customer whose default address changed, or an empty string when the
     * payload has no customer. mode is passed to ShopifyApi and also decides whether the metric is
     * recorded.
     */
    suspend fun setDefaultAddress(
        addressId: String, accessToken: String, mode: FetchStrategy
    ): String? {

        // The ${'$'} escapes put literal dollar signs into the raw string, so $id and $token stay
        // GraphQL variable references instead of Kotlin templates.
        val request = RequestData(
            query = """
        mutation MyMutation(${'$'}id:ID!,${'$'}token:String!) {
  customerDefaultAddressUpdate(addressId: ${'$'}id, customerAccessToken: ${'$'}token) {
    customerUserErrors {
      code
      field
      message
    }
    userErrors {
      field
      message
    }
    customer {
      id
    }
  }
}
        """, variables = DefaultAddressVariables(token = accessToken, id = addressId)
        )
        // Cached requests, or when HTTP metrics are off, skip the Firebase HTTP metric
        if (AppFeatureFlags.isEnabled() || mode == FetchStrategy.CACHE_ONLY || mode == FetchStrategy.CACHE_FIRST) {
            val resp = ShopifyApi.getApi().updateDefaultAddress(request, mode)
            // Success needs errors to be null or empty and data to be present; a null resp fails
            // this test and throws with null errors.
            if (resp?.errors.isNullOrEmpty() && resp?.data != null) {
                val default = (resp.data as DefaultAddressUpdateBean).customerDefaultAddressUpdate
                // The user error lists in the payload are not read here, so the result depends
                // only on customer.id, falling back to "" when any level is null.
                return default?.customer?.id ?: ""
            } else {
                throw ShopifyErrorException(resp?.errors)
            }
        }

        // The metric is keyed by this fixed URL and method; the request itself is made by
        // ShopifyApi below.
        val p = Firebase.performance.newHttpMetric("https://shopify.app/account/set_default_address", "POST")
        try {
            p.start()
            // The code is set to 200 up front and only the catch block replaces it, so a normal
            // return leaves 200 recorded.
            p.setHttpResponseCode(HttpURLConnection.HTTP_OK)

            val resp = ShopifyApi.getApi().updateDefaultAddress(request, mode)
            if (resp?.errors.isNullOrEmpty() && resp?.data != null) {
                val default = (resp.data as DefaultAddressUpdateBean).customerDefaultAddressUpdate
                return default?.customer?.id ?: ""
            } else {
                throw ShopifyErrorException(resp?.errors)
            }

        } catch (e: Throwable) {
            // Every Throwable is caught here, including the ShopifyErrorException thrown just
            // above. Its toErrorCode() value is logged and stored on the metric, and the exception
            // is rethrown unchanged, so callers see the same exception as on the unmetered path.
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            p.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            // stop() runs on both return and throw, so each started metric is finished once.
            p.stop()
        }
    }

    /**
     * Returns customerAddressUpdate.userErrors, or a new empty list when that is null or empty, so
     * callers treat isEmpty() as success; GraphQL errors or missing data throw instead.
     */
    suspend fun updateAddress(
        accessToken: String, addressId: String, node: AddressNode, mode: FetchStrategy
    ): List<UserError> {

        // The $address default of empty strings applies only when the variables omit address;
        // UpdateAddressVariables supplies the node.
        val request = RequestData(
            query = """
        mutation MyMutation(${'$'}address: MailingAddressInput = {address1: "", address2: "", city: "", company: "", country: "", firstName: "", lastName: "", phone: "", province: "", zip: ""},${'$'}token:String!,${'$'}id:ID!) {
  customerAddressUpdate(customerAccessToken: ${'$'}token, address: ${'$'}address, id: ${'$'}id) {
    userErrors {
      field
      message
    }
    customerAddress {
      address1
      address2
      city
      company
      country
      firstName
      lastName
      phone
      province
      zip
    }
  }
}

         """,
            variables = UpdateAddressVariables(accessToken, addressId, node)
        )

        if (AppFeatureFlags.isEnabled() || mode == FetchStrategy.CACHE_ONLY || mode == FetchStrategy.CACHE_FIRST) {
            val resp = ShopifyApi.getApi().updateAddress(request, mode)
            if (resp?.errors.isNullOrEmpty() && resp?.data != null ) {
                val addr = (resp.data as UpdateAddressBean).customerAddressUpdate
                return if (addr?.userErrors.isNullOrEmpty()) {
                    ArrayList()
                } else {
                    // The !! holds because isNullOrEmpty returned false, which rules out a null
                    // addr.
                    addr!!.userErrors
                }
            } else {
                throw ShopifyErrorException(resp?.errors)
            }
        }

        val p = Firebase.performance.newHttpMetric("https://shopify.app/account/update_address", "POST")
        try {
            p.start()
            p.setHttpResponseCode(HttpURLConnection.HTTP_OK)

            val resp = ShopifyApi.getApi().updateAddress(request, mode)
            if (resp?.errors.isNullOrEmpty() && resp?.data != null ) {
                val addr = (resp.data as UpdateAddressBean).customerAddressUpdate
                return if (addr?.userErrors.isNullOrEmpty()) {
                    ArrayList()
                } else {
                    addr!!.userErrors
                }
            } else {
                throw ShopifyErrorException(resp?.errors)
            }
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            p.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            p.stop()
        }
    }

    /**
     * Activates an account and returns the customerActivate payload with the customer and access
     * token; it always runs with NETWORK_ONLY.
     */
    suspend fun activateAccount(customerId: String, activationToken: String, password: String): CustomerResp? {

        val request = RequestData(
            query = """
mutation ActivateAccount(${'$'}customerId:ID!,${'$'}token:String!, ${'$'}password:String!){
    customerActivate(id: ${'$'}customerId, input: {activationToken: ${'$'}token,password: ${'$'}password}) {
    customerUserErrors {
      code
      field
      message
    }
    customerAccessToken {
      accessToken
      expiresAt
    }
    customer 
{
  acceptsMarketing
  createdAt
  displayName
  email
  firstName
  id
  lastName
  numberOfOrders
  phone
  tags
  updatedAt
  defaultAddress {
    countryCode
  }
  first:orders(first: 1,reverse:false) {
    nodes {
      processedAt
    }
  }
  last:orders(first: 1,reverse:true) {
    nodes {
      processedAt
    }
  }
}
  }
}    
    """,
            variables = ActivateAccountVariables(customerId, activationToken, password)
        )

        // With strategy fixed to NETWORK_ONLY, only the metrics flag chooses between the two
        // paths.
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val resp = ShopifyApi.getApi().activateAccount(request)
            val c = (resp.data as CustomerActivate?)?.customerActivate
            // customerUserErrors must be present and empty; a null list gives null == true, which
            // is false, so it counts as failure.
            if (resp?.errors.isNullOrEmpty() && c?.customerUserErrors?.isEmpty() == true) {
                return c
            } else {
                val uErrors = (resp?.data as CustomerActivate?)?.customerActivate?.customerUserErrors
                // User errors take precedence over resp.errors. If customerUserErrors is null and
                // there are no GraphQL errors, ShopifyErrorException is thrown with null or empty
                // errors.
                if (!uErrors.isNullOrEmpty()) {
                    throw ShopifyUserErrorException(uErrors)
                }
                throw ShopifyErrorException(resp?.errors)
            }
        }
        val p = Firebase.performance.newHttpMetric("https://shopify.app/account/activate", "POST")
        try {
            p.start()
            p.setHttpResponseCode(HttpURLConnection.HTTP_OK)

            val resp = ShopifyApi.getApi().activateAccount(request)
            val c = (resp.data as CustomerActivate?)?.customerActivate
            if (resp?.errors.isNullOrEmpty() && c?.customerUserErrors?.isEmpty() == true) {
                return c
            } else {
                val uErrors = (resp?.data as CustomerActivate?)?.customerActivate?.customerUserErrors
                if (!uErrors.isNullOrEmpty()) {
                    throw ShopifyUserErrorException(uErrors)
                }
                throw ShopifyErrorException(resp?.errors)
            }

        } catch (e: Throwable) {
            // ShopifyUserErrorException also passes through here, so it is logged and its code
            // recorded before it reaches the caller.
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            p.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            p.stop()
        }
    }


/*
 * Sends two GraphQL requests to the storefront API through ShopifyApi: one creates a customer
 * address and one fetches product variants by ID in a single batch. Each method has two branches
 * that issue the same request. If HTTP metrics are disabled, or the fetch strategy is CACHE_ONLY
 * or CACHE_FIRST, the call runs directly. Otherwise it runs inside a Firebase Performance HTTP
 * metric that is started, marked 200, given a classified error code on any throwable, and always
 * stopped. In both branches, top-level errors or missing data become a ShopifyErrorException.
 */
/**
 * Stateless singleton: every call builds its request from its arguments alone, so concurrent
 * suspend calls share nothing here.
 */

    /**
     * Add address to a customer
     */
    suspend fun addAddress(
        token: String,
        addressNode: AddressNode,
        fetchStrategy: FetchStrategy,
    ): String {
        // This string is never requested; it only labels the Firebase metric, and the cache branch
        // does not use it at all.
        val url = "https://shopify.app/account/add_address"
        // Cache reads (and the disabled case) are not traced with an HTTP metric
        return if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY
            || fetchStrategy == FetchStrategy.CACHE_FIRST
        ) {
            // The same query text and variables are sent again in the metric branch below, so any
            // change here must be copied there.
            val response = ShopifyApi.getApi().createAddress(
                data = RequestData(
                    query = "\n        mutation MyMutation(\$address: MailingAddressInput = {address1: \"\", address2: \"\", city: \"\", company: \"\", country: \"\", firstName: \"\", lastName: \"\", phone: \"\", province: \"\", zip: \"\"},\$token:String!) {\n  customerAddressCreate(customerAccessToken: \$token, address: \$address) {\n    userErrors {\n      field\n      message\n    }\n    customerAddress {\n      address1\n      address2\n      city\n      company\n      country\n      firstName\n      lastName\n      id\n      phone\n      province\n      zip\n    }\n  }\n}\n        ",
                    variables = AddAddressVariables(token, addressNode)
                ), fetchStrategy = fetchStrategy
            )
            // Three outcomes: top-level errors or null data throw; a null customerAddressCreate or
            // any userErrors yields ""; otherwise the new address id is returned.
            if (response.errors.isNullOrEmpty() && response.data != null) {
                val response2 = response.data?.customerAddressCreate
                if (response2 != null && response2.userErrors.isEmpty()) {
                    // Callers must treat an empty string as a rejected address, since userErrors
                    // are not surfaced as an exception.
                    response2.customerAddress.id ?: ""
                } else {
                    ""
                }
            } else {
                // This also throws when errors is null or empty but data is null, so the exception
                // may carry no messages.
                throw ShopifyErrorException(response.errors)
            }
        } else {
            val metric = Firebase.performance.newHttpMetric(url, "POST")
            try {
                metric.start()
                // The code is preset to 200 and is only overwritten in the catch, so a userErrors
                // result that returns "" is still recorded as 200.
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val response = ShopifyApi.getApi().createAddress(
                    data = RequestData(
                        query = "\n        mutation MyMutation(\$address: MailingAddressInput = {address1: \"\", address2: \"\", city: \"\", company: \"\", country: \"\", firstName: \"\", lastName: \"\", phone: \"\", province: \"\", zip: \"\"},\$token:String!) {\n  customerAddressCreate(customerAccessToken: \$token, address: \$address) {\n    userErrors {\n      field\n      message\n    }\n    customerAddress {\n      address1\n      address2\n      city\n      company\n      country\n      firstName\n      lastName\n      id\n      phone\n      province\n      zip\n    }\n  }\n}\n        ",
                        variables = AddAddressVariables(token, addressNode)
                    ), fetchStrategy = fetchStrategy
                )
                if (response.errors.isNullOrEmpty() && response.data != null) {
                    val response2 = response.data?.customerAddressCreate
                    if (response2 != null && response2.userErrors.isEmpty()) {
                        // Returning from inside try still runs the finally block, so the metric is
                        // stopped on this path too.
                        return response2.customerAddress.id ?: ""
                    } else {
                        return ""
                    }
                } else {
                    throw ShopifyErrorException(response.errors)
                }
            } catch (e: Throwable) {
                // Catches everything, including the ShopifyErrorException thrown just above, then
                // records the classified code and rethrows the original, so callers see the same
                // failure as in the untraced branch.
                Logger.logError(e, "metric error? ${e.toErrorCode()}")
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                // Runs on success, on the empty-string return and on every exception, so each
                // started metric is stopped exactly once.
                metric.stop()
            }
        }
    }

    /**
     * Fetches all ids in one nodes query, then fills derived fields on each returned variant in
     * place before returning the list.
     */
    suspend fun batchQueryProductVariants(
        ids: List<String>,
        fetchStrategy: FetchStrategy,
    ): List<ProdVariant> {
        // The path ends in the batch size, so metrics are grouped by how many ids were asked for;
        // for example, three ids give .../batch_query_product_variants/3.
        val url = "https://shopify.app/batch_query_product_variants/${ids.size}"
        // Cache reads (and the disabled case) are not traced with an HTTP metric
        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY
            || fetchStrategy == FetchStrategy.CACHE_FIRST
        ) {
            // Must stay identical to the request in the metric branch, including the metafield
            // identifiers the enrichment below relies on.
            val response = ShopifyApi.getApi().queryProductVariants(
                RequestData(
                    "\nquery BatchQueryVariants(\$ids:[ID!]!){\n  nodes(ids: \$ids) {\n    \n        ... on ProductVariant {\navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nselectedOptions {\n  name\n  value\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n    name\n    value\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\nproduct {\n  title\n  id\n  tags\n  handle\n  vendor\n  metafields(identifiers: [\n { namespace: \"Product\", key: \"skc_attributes\" }\n {namespace: \"Product\", key: \"sku_arriva_date\"}\n { namespace: \"Product\", key: \"product_images_ab_test\" }\n ]) {\n   createdAt\n   description\n   id\n   namespace\n   key\n   updatedAt\n   value\n   type\n }\n}\n      }\n\n  }\n}\n",
                    RequestIDS(ids)
                ), "", fetchStrategy = fetchStrategy
            )
            if (response.errors.isNullOrEmpty() && response.data != null) {
                val variant = response.data
                // Each node is null-checked, and metafields on the variant and its product are
                // parsed before the lines below read product data for that variant.
                variant.nodes.forEach { prodVariant ->
                    prodVariant?.parseMetafields()
                    prodVariant?.product?.parseMetafields()
                    prodVariant?.refreshVariantImageUrl()
                    // A missing product gives false, and a null skc is passed as "".
                    prodVariant?.finalSale =
                        prodVariant?.product?.isFinalSale(prodVariant.skc() ?: "") ?: false
                    // Unlike finalSale, a missing product defaults canReturn to true.
                    prodVariant?.canReturn =
                        prodVariant?.product?.canReturn(prodVariant.skc() ?: "") ?: true
                    // Takes the first arrival entry whose sku_code equals the variant's sku; for
                    // example, sku "A1" against entries with "A0" then "A1" uses the second
                    // entry's arriva_date, and no match gives "".
                    prodVariant?.skuArriveDate = prodVariant?.product?.skuArriveInfos?.find {
                        prodVariant.sku == it.sku_code
                    }?.arriva_date ?: ""
                }
                // The returned list holds the same objects that were just modified, not copies.
                return variant.nodes.filterNotNull()
            } else {
                // Also reached when errors is empty but data is null.
                throw ShopifyErrorException(response.errors)
            }
        } else {
            val metric = Firebase.performance.newHttpMetric(url, "POST")
            try {
                metric.start()
                // As in addAddress, 200 stands unless an exception replaces it.
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val response =
                    ShopifyApi.getApi().queryProductVariants(
                        RequestData(
                            "\nquery BatchQueryVariants(\$ids:[ID!]!){\n  nodes(ids: \$ids) {\n    \n        ... on ProductVariant {\navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nselectedOptions {\n  name\n  value\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n    name\n    value\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\nproduct {\n  title\n  id\n  tags\n  handle\n  vendor\n  metafields(identifiers: [\n { namespace: \"Product\", key: \"skc_attributes\" }\n {namespace: \"Product\", key: \"sku_arriva_date\"}\n { namespace: \"Product\", key: \"product_images_ab_test\" }\n ]) {\n   createdAt\n   description\n   id\n   namespace\n   key\n   updatedAt\n   value\n   type\n }\n}\n      }\n\n  }\n}\n",
                            RequestIDS(ids)
                        ), "", fetchStrategy = fetchStrategy
                    )
                if (response.errors.isNullOrEmpty() && response.data != null) {
                    val variant = response.data
                    // This enrichment duplicates the cache branch step for step, so both must
                    // change together.
                    variant.nodes.forEach { prodVariant ->
                        prodVariant?.parseMetafields()
                        prodVariant?.product?.parseMetafields()
                        prodVariant?.refreshVariantImageUrl()
                        prodVariant?.finalSale =
                            prodVariant?.product?.isFinalSale(prodVariant.skc() ?: "") ?: false
                        prodVariant?.canReturn =
                            prodVariant?.product?.canReturn(prodVariant.skc() ?: "") ?: true
                        prodVariant?.skuArriveDate = prodVariant?.product?.skuArriveInfos?.find {
                            prodVariant.sku == it.sku_code
                        }?.arriva_date ?: ""
                    }
                    return variant.nodes.filterNotNull()
                } else {
                    throw ShopifyErrorException(response.errors)
                }
            } catch (e: Throwable) {
                // Rethrown after logging, so metric tracing never hides or changes the error the
                // caller receives.
                Logger.logError(e, "metric error? ${e.toErrorCode()}")
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                // Stops the metric whether the list was returned or an exception was rethrown.
                metric.stop()
            }
        }
    }

/*
 * Fetches up to twelve products by handle from a Shopify GraphQL endpoint in one request and
 * returns them with their metafields already parsed. The single entry point builds one large query
 * of twelve aliased product lookups. It wraps that query and the handle variables in a request
 * object and passes it to ShopifyApi, together with a cache key derived from the handles and the
 * caller's fetch strategy. When caching is on or the strategy reads from cache, the call runs
 * directly; otherwise the same call is wrapped in an HTTP metric that is started before the
 * request, stopped after it and given a response code. Both paths throw ShopifyErrorException when
 * the response carries no data.
 */
/**
 * A singleton with no fields of its own, so every call works only on locals and the shared
 * ShopifyApi.getApi() instance.
 */
    /**
     * The handles string is used verbatim in three places: it is embedded in the metric name,
     * hashed into the cache key and passed to ProductHandlesVariables, which fills the query
     * variables. The strategy both picks which branch runs and is forwarded unchanged to
     * queryProductsByHandles. The result is the list produced by BatchProducts.list(), with
     * parseMetafields already run on each entry.
     */
    suspend fun batchQueryProducts(
        handles: String,
        strategy: HttpCachePolicy.FetchStrategy
    ): Iterable<Product> {
        // Only the metric branch reads this value. It names the metric and is never requested by
        // this code; the actual request goes through ShopifyApi. Because the raw handles string is
        // appended, each distinct handle set produces a distinct metric name.
        val metricUrl = "https://shopify.app/batch_query_products/$handles"
        // The operation declares twelve nullable String variables, handle1 to handle12, and
        // aliases one product lookup to each as p1 to p12. Each alias asks for the same fields:
        // type, id, title, tags, creation time, up to 250 media nodes with video sources and
        // preview images, up to 250 options, seven product metafields by namespace and key, and
        // both price ranges. It also asks for up to 250 variants, each with two variant
        // metafields, prices and selected options. The twelve blocks differ only in alias and
        // variable, so a field change must be made in all of them, and one call can return at most
        // twelve products.
        val query = "\nquery CollectionProducts(\$handle1:String,\$handle2:String,\$handle3:String,\$handle4:String,\$handle5:String,\$handle6:String,\$handle7:String,\$handle8:String,\$handle9:String,\$handle10:String,\$handle11:String,\$handle12:String){\n" +
                " p1:product(handle: \$handle1) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p2:product(handle: \$handle2) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p3:product(handle: \$handle3) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p4:product(handle: \$handle4) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p5:product(handle: \$handle5) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p6:product(handle: \$handle6) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p7:product(handle: \$handle7) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p8:product(handle: \$handle8) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p9:product(handle: \$handle9) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p10:product(handle: \$handle10) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p11:product(handle: \$handle11) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                " p12:product(handle: \$handle12) {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n" +
                "}\n"
        // Chooses the plain branch when the global cache flag is on, or when the strategy is
        // CACHE_ONLY or CACHE_FIRST. The metric branch runs only when the flag is off and the
        // strategy is any other value. For example, with the flag off, CACHE_FIRST takes the plain
        // branch, while any other strategy with the flag off is timed. With the flag on, every
        // strategy takes the plain branch.
        if (AppFeatureFlags.isEnabled()
            || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY
            || strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            //no APM
            val api = ShopifyApi.getApi()
            // A fresh request object is built on each call, pairing the fixed query text with
            // variables built from the handles string.
            val request: RequestData<ProductHandlesVariables> = RequestData(query, ProductHandlesVariables(handles))
            // The key is the fixed prefix plus the MD5 of the exact handles string. Identical
            // strings always map to the same key, so repeated calls can reuse one stored response.
            // A reordered or reformatted string naming the same products hashes differently and
            // gets its own entry.
            val respKey = "batchQueryProducts_".plus(Md5Utils.md5(handles))
            // The strategy is passed by name here and positionally in the metric branch; both
            // forward the same value, so cache behaviour is the same on either path.
            val resp = api
                .queryProductsByHandles(request, respKey, fetchStrategy = strategy)
            // Only a null data field counts as failure. If data is present, any errors returned
            // with it are not checked, and the products are returned as they are.
            if (resp.data == null) {
                // The exception carries the response's error list, so the caller receives the
                // server's reasons rather than a generic failure.
                throw ShopifyErrorException(resp.errors)
            } else {
                // The data is cast to BatchProducts, so a response of any other type fails with a
                // cast exception here. also returns the same list it received, after metafields
                // have been parsed on every element, so callers never see an unparsed product.
                return (resp.data as BatchProducts).list().also { products ->
                    products.forEach {
                        // Runs once per product, in list order, before the list leaves this
                        // method; an empty list skips it and is returned as is.
                        it.parseMetafields()
                    }
                }
            }
        } else {
            // times the request as an HTTP metric
            return Firebase.performance.newHttpMetric(metricUrl, "POST").run {
                // The try covers everything from start() through parsing. A network error, a
                // missing-data throw, a failed cast or an error in parseMetafields is therefore
                // logged and reflected in the metric before it propagates.
                try {
                    // Starting first means the measured span includes building the request, the
                    // network call and metafield parsing, not only the transfer.
                    start()
                    // The code is preset to 200 before any request is made and is changed only by
                    // the catch block. A successful call therefore always records 200, whatever
                    // the transport reported.
                    setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    // Same API instance as the plain branch, so both paths share whatever caching
                    // queryProductsByHandles applies to the key.
                    val api = ShopifyApi.getApi()
                    // Built exactly as in the plain branch; the two must stay identical or the
                    // same handles would send different requests depending on the flag and
                    // strategy.
                    val request: RequestData<ProductHandlesVariables> = RequestData(query, ProductHandlesVariables(handles))
                    // This key must match the plain branch's key, so a response stored by one path
                    // can be served to the other for the same handles.
                    val respKey = "batchQueryProducts_".plus(Md5Utils.md5(handles))
                    // The call runs between start() and stop(), so its full duration, including
                    // any time suspended, falls inside the metric.
                    val resp = api.queryProductsByHandles(request, respKey, strategy)
                    // Same null-data rule as the plain branch, but the throw happens inside the
                    // try, so it is logged and its code recorded before it reaches the caller.
                    if (resp.data == null) {
                        // Thrown here, caught by the catch below, then rethrown unchanged, so
                        // callers see the same exception type from either branch.
                        throw ShopifyErrorException(resp.errors)
                    } else {
                        (resp.data as BatchProducts).list().also { products ->
                            products.forEach {
                                // The list returned by also is the last expression of the try
                                // block, so it becomes the value of run and therefore the method's
                                // return value.
                                it.parseMetafields()
                            }
                        }
                    }
                } catch (th: Throwable) {
                    // Every Throwable is logged with its derived error code, including coroutine
                    // cancellation, which is also caught here and rethrown.
                    Logger.exceptionLogger.logException(th, "metric error? ${th.toErrorCode()}")
                    // Replaces the preset 200 with the code derived from the throwable, so a
                    // failed call is never reported as successful.
                    setHttpResponseCode(th.toErrorCode())
                    // Rethrowing keeps failure handling with the caller. The metric branch records
                    // the failure but never turns it into an empty result.
                    throw th
                } finally {
                    // In finally, so the metric is stopped exactly once on success, on a thrown
                    // error and on cancellation. Without it, a failed call would leave the metric
                    // running.
                    stop()
                }
            }
        }
    }


/*
 * Sends two Shopify Storefront GraphQL requests: a batch product lookup by ID and a customer
 * password reset. Each method builds a RequestData from a fixed query string and its variables,
 * then sends it through ShopifyApi.getApi(). It unwraps the response or turns GraphQL and user
 * errors into exceptions. Unless the metric feature flag is off, the call runs inside a Firebase
 * Performance HTTP metric that is started, given a response code and always stopped.
 */

    /**
     * Takes a non-null list of IDs and resolves them through nodes(ids:) with a Product fragment.
     * It asks for media, options and variants capped at 250 each, plus a fixed set of product and
     * variant metafields selected by namespace and key.
     */
    private const val BATCH_QUERY_PRODUCTS =
        "\nquery BatchQueryProducts(\$ids:[ID!]!){\n  nodes(ids: \$ids) {\n    ... on Product {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n  }\n}\n"

    /**
     * Calls customerReset with the customer ID, reset token and new password. It aliases orders
     * twice, with reverse false and true and first: 1, so one response carries both the earliest
     * and the latest processedAt.
     */
    private const val ACTIVATE_ACCOUNT =
        "\nmutation ActivateAccount(\$customerId:ID!,\$token:String!, \$password:String!){\n    customerReset(id: \$customerId, input: {resetToken: \$token,password: \$password}) {\n    customerUserErrors {\n      code\n      field\n      message\n    }\n    customerAccessToken {\n      accessToken\n      expiresAt\n    }\n    customer \n{\n  acceptsMarketing\n  createdAt\n  displayName\n  email\n  firstName\n  id\n  lastName\n  numberOfOrders\n  phone\n  tags\n  updatedAt\n  defaultAddress {\n    countryCode\n  }\n  first:orders(first: 1,reverse:false) {\n    nodes {\n      processedAt\n    }\n  }\n  last:orders(first: 1,reverse:true) {\n    nodes {\n      processedAt\n    }\n  }\n}\n  }\n}    \n    "

    suspend fun batchQueryProducts(
        ids: List<String>
    ): List<Product?> {
        // Fixed at NETWORK_ONLY, so the two cache comparisons below are false and only the feature
        // flag picks the unmeasured path.
        val strategy = FetchStrategy.NETWORK_ONLY
        // Cached requests, or a disabled metric flag, skip the Firebase HTTP metric
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY
            || strategy == FetchStrategy.CACHE_FIRST
        ) {
            val body = ShopifyApi.getApi()
                .queryProductNodes(RequestData(BATCH_QUERY_PRODUCTS, RequestIDS(ids)), "", strategy)
            // A response with no data throws with its GraphQL errors; errors that come back
            // alongside data are not checked here.
            val data = body.data ?: throw ShopifyErrorException(body.errors)
            val nodes = data.nodes
            // Null entries are skipped for parsing but kept in the list, so its size matches the
            // returned nodes array.
            nodes.forEach { pd -> pd?.parseMetafields() }
            // toList returns a new list rather than the response's own collection.
            return nodes.toList()
        }
        val metric = Firebase.performance.newHttpMetric("https://shopify.app/batch_query_products_byids", "POST")
        try {
            metric.start()
            // The code is preset to 200 before the request, so a call that finishes without
            // throwing reports 200. Only the catch block below replaces it.
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val body = ShopifyApi.getApi()
                .queryProductNodes(RequestData(BATCH_QUERY_PRODUCTS, RequestIDS(ids)), "", strategy)
            val data = body.data ?: throw ShopifyErrorException(body.errors)
            val nodes = data.nodes
            nodes.forEach { pd -> pd?.parseMetafields() }
            return nodes.toList()
        } catch (e: Throwable) {
            // Every throwable is logged, recorded on the metric with its classified code and
            // rethrown unchanged. This includes the ShopifyErrorException raised above.
            Logger.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            // Stops the metric on both success and failure, after any code set in the catch block.
            metric.stop()
        }
    }

    suspend fun customerReset(
        customerId: String,
        token: String,
        password: String
    ): CustomerResp {
        val strategy = FetchStrategy.NETWORK_ONLY
        // Cached requests, or a disabled metric flag, skip the Firebase HTTP metric
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY
            || strategy == FetchStrategy.CACHE_FIRST
        ) {
            val it = ShopifyApi.getApi()
                .resetAccountPassword(
                    RequestData(
                        ACTIVATE_ACCOUNT,
                        ActivateAccountVariables(customerId, token, password)
                    )
                )
            // The payload is returned only if top-level errors are null or empty and
            // customerUserErrors is non-null and empty. For example, errors = [] with
            // customerUserErrors = [] returns it, but customerUserErrors = null falls through to
            // the throw branch.
            return it.data?.customerReset?.takeIf { data ->
                (it.errors == null || it.errors!!.isEmpty()) &&
                        data.customerUserErrors != null && data.customerUserErrors!!.isEmpty()
            } ?: if (it.data != null && it.data!!.customerReset != null && it.data!!.customerReset!!.customerUserErrors != null && it.data!!.customerReset!!.customerUserErrors!!.isNotEmpty())
                // A non-empty user-error list, such as an invalid token, wins over top-level
                // errors and is thrown as ShopifyUserErrorException.
                throw ShopifyUserErrorException(it.data!!.customerReset!!.customerUserErrors!!)
            else
                throw ShopifyErrorException(it.errors)
        }
        val metric = Firebase.performance.newHttpMetric("https://shopify.app/account/reset", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val it = ShopifyApi.getApi()
                .resetAccountPassword(
                    RequestData(
                        ACTIVATE_ACCOUNT,
                        ActivateAccountVariables(customerId, token, password)
                    )
                )
            // Same result rules as the unmeasured branch; any exception thrown here is classified
            // and recorded in the catch below before it is rethrown.
            return it.data?.customerReset?.takeIf { data ->
                (it.errors == null || it.errors!!.isEmpty()) &&
                        data.customerUserErrors != null && data.customerUserErrors!!.isEmpty()
            } ?: if (it.data != null && it.data!!.customerReset != null && it.data!!.customerReset!!.customerUserErrors != null && it.data!!.customerReset!!.customerUserErrors!!.isNotEmpty())
                throw ShopifyUserErrorException(it.data!!.customerReset!!.customerUserErrors!!)
            else
                throw ShopifyErrorException(it.errors)
        } catch (e: Throwable) {
            Logger.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

/*
 * Turns three customer-account GraphQL mutations (address deletion, password login and multipass
 * login) into suspend calls that either return one field of the response or throw. Each method
 * builds a RequestData from a fixed mutation text and a variables object, sends it through
 * ShopifyApi.getApi(), checks top-level errors and then unwraps the payload. Every method has
 * two near-identical branches: a plain call, and the same call wrapped in a PerformanceMonitor
 * HTTP metric. The metric branch calls b, then a with HTTP_OK, then makes the request, calls a
 * with an error code on failure, and always calls c last.
 */
/**
 * The metric branches catch Throwable on purpose, so the lint warning for generic catches is
 * silenced for the whole object.
 */
    /**
     * Returns the deleted address id, and passes the caller's strategy on to the API so the
     * response may come from the HTTP cache.
     */
    suspend fun deleteAddress(
        token: String,
        uid: String,
        strategy: FetchStrategy,
    ): String {
        // The metric is skipped when the flag asks for it, or when the strategy may be answered
        // from cache, since no real network request is then measured; any other strategy goes
        // through the metric branch below.
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val res =
                ShopifyApi.getApi().deleteAddress(
                    RequestData(
                        "\n        mutation MyMutation(\$token:String!,\$id:ID!) {\n  customerAddressDelete(customerAccessToken: \$token, id: \$id) {\n    customerUserErrors {\n      code\n      field\n      message\n    }\n    deletedCustomerAddressId\n    userErrors {\n      field\n      message\n    }\n  }\n}\n\n",
                        DeleteAddressVariables(token, uid),
                    ),
                    strategy,
                )
            // Success needs all three: no top-level errors, non-null data and a non-empty deleted
            // id. For example, errors empty and data present but deletedCustomerAddressId null
            // falls through to the throw below.
            if (res.errors.isNullOrEmpty() && res.data != null) {
                res.data.customerAddressDelete?.deletedCustomerAddressId?.let {
                    if (it.isNotEmpty()) return it
                }
            }
            // The exception carries res.errors as is, which may be null or empty when the failure
            // was a missing id rather than a reported error.
            throw ShopifyErrorException(res.errors)
        } else {
            // 监控路由
            val ref = Firebase.performance.newHttpMetric("https://shopify.app/account/delete_address", "POST")
            // This try also wraps the ShopifyErrorException thrown inside it, so business failures
            // are recorded on the metric the same way as network failures.
            try {
                ref.start()
                ref.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val res =
                    ShopifyApi.getApi().deleteAddress(
                        RequestData(
                            "\n        mutation MyMutation(\$token:String!,\$id:ID!) {\n  customerAddressDelete(customerAccessToken: \$token, id: \$id) {\n    customerUserErrors {\n      code\n      field\n      message\n    }\n    deletedCustomerAddressId\n    userErrors {\n      field\n      message\n    }\n  }\n}\n\n",
                            DeleteAddressVariables(token, uid),
                        ),
                        strategy,
                    )
                if (res.errors.isNullOrEmpty() && res.data != null) {
                    res.data.customerAddressDelete?.deletedCustomerAddressId?.let {
                        if (it.isNotEmpty()) return it
                    }
                }
                throw ShopifyErrorException(res.errors)
            } catch (e: Throwable) {
                // The catch covers every Throwable, coroutine cancellation included, and always
                // rethrows, so callers see the same exception as in the unmonitored branch.
                Logger.e(e, "metric error? ${e.toErrorCode()}")
                ref.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                // Runs exactly once per call whether the mutation returned, threw or was
                // cancelled, so c is never skipped after b.
                ref.stop()
            }
        }
    }

    /**
     * Returns the access token for an email and password pair, or throws one of three exception
     * types that callers can tell apart.
     */
    suspend fun login(
        email: String,
        pwd: String,
    ): TokenInfo {
        // Login is never cached, so the strategy is fixed and the branch below depends only on
        // AppFeatureFlags.isEnabled().
        val strategy = FetchStrategy.NETWORK_ONLY
        return if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val res =
                ShopifyApi.getApi().login(
                    RequestData(
                        "\nmutation LoginShopify(\$email:String!,\$password:String!){\n    customerAccessTokenCreate(input: {email: \$email, password: \$password}) {\n      userErrors {\n        field\n        message\n      }\n      customerAccessToken {\n        accessToken\n        expiresAt\n      }\n    }\n  }\n",
                        LoginVariables(email, pwd),
                    ),
                )
            // Top-level GraphQL errors, or a missing data object, become ShopifyErrorException
            // before the payload is read.
            if (!res.errors.isNullOrEmpty() || res.data == null) {
                throw ShopifyErrorException(res.errors)
            } else {
                // The token is returned as soon as it is present, even if userErrors is not empty.
                res.data.customerAccessTokenCreate.customerAccessToken?.let {
                    return it
                } ?: run {
                    // Only the first user error is checked. For example, a list whose first
                    // message is exactly "Unidentified customer" becomes a localized
                    // wrong-credentials message. The same message in second place, or with
                    // different wording, gives the generic user-error exception.
                    if (res.data.customerAccessTokenCreate.userErrors
                            .firstOrNull()
                            ?.message == "Unidentified customer"
                    ) {
                        throw SimpleAppException(R.string.incorrect_email_or_pwd)
                    }
                    // This is thrown even when userErrors is empty, so a null token never returns
                    // normally.
                    throw ShopifyUserErrorException(res.data.customerAccessTokenCreate.userErrors)
                }
            }
        } else {
            // 监控路由
            val ref = Firebase.performance.newHttpMetric("https://shopify.app/account/login", "POST")
            try {
                ref.start()
                ref.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val res =
                    ShopifyApi.getApi().login(
                        RequestData(
                            "\nmutation LoginShopify(\$email:String!,\$password:String!){\n    customerAccessTokenCreate(input: {email: \$email, password: \$password}) {\n      userErrors {\n        field\n        message\n      }\n      customerAccessToken {\n        accessToken\n        expiresAt\n      }\n    }\n  }\n",
                            LoginVariables(email, pwd),
                        ),
                    )
                // Same checks as the unmonitored branch, written as an early throw so the catch
                // below can record it.
                if (!res.errors.isNullOrEmpty() || res.data == null) {
                    throw ShopifyErrorException(res.errors)
                }
                res.data.customerAccessTokenCreate.customerAccessToken?.let {
                    return it
                } ?: run {
                    if (res.data.customerAccessTokenCreate.userErrors
                            .firstOrNull()
                            ?.message == "Unidentified customer"
                    ) {
                        throw SimpleAppException(R.string.incorrect_email_or_pwd)
                    }
                    throw ShopifyUserErrorException(res.data.customerAccessTokenCreate.userErrors)
                }
            } catch (e: Throwable) {
                Logger.e(e, "metric error? ${e.toErrorCode()}")
                ref.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                ref.stop()
            }
        }
    }

    /**
     * Same flow as login, but the credential is a single multipass token. The strategy comparisons
     * below compare constants, so the branch again depends only on the flag.
     */
    suspend fun loginByMutlipass(multiPassToken: String): TokenInfo =
        if (AppFeatureFlags.isEnabled() || FetchStrategy.NETWORK_ONLY == FetchStrategy.CACHE_ONLY ||
            FetchStrategy.NETWORK_ONLY == FetchStrategy.CACHE_FIRST
        ) {
            val res =
                ShopifyApi.getApi().loginMultipass(
                    RequestData(
                        "\nmutation LoginShopify(\$token:String!){\n    customerAccessTokenCreateWithMultipass(multipassToken: \$token) {\n      customerAccessToken {\n        accessToken\n        expiresAt\n      }\n    }\n  }\n",
                        LoginMultipassVariables(multiPassToken),
                    ),
                )
            if (!res.errors.isNullOrEmpty() || res.data == null) {
                throw ShopifyErrorException(res.errors)
            } else {
                // A present token is returned at once. Otherwise the same first-user-error rule as
                // login decides between the localized credential message and
                // ShopifyUserErrorException.
                res.data.customerAccessTokenCreateWithMultipass.customerAccessToken?.let {
                    return it
                } ?: run {
                    if (res.data.customerAccessTokenCreateWithMultipass.userErrors
                            .firstOrNull()
                            ?.message == "Unidentified customer"
                    ) {
                        throw SimpleAppException(R.string.incorrect_email_or_pwd)
                    }
                    throw ShopifyUserErrorException(res.data.customerAccessTokenCreateWithMultipass.userErrors)
                }
            }
        } else {
            // 监控路由
            val ref = Firebase.performance.newHttpMetric("https://shopify.app/account/login", "POST")
            try {
                ref.start()
                ref.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val res =
                    ShopifyApi.getApi().loginMultipass(
                        RequestData(
                            "\nmutation LoginShopify(\$token:String!){\n    customerAccessTokenCreateWithMultipass(multipassToken: \$token) {\n      customerAccessToken {\n        accessToken\n        expiresAt\n      }\n    }\n  }\n",
                            LoginMultipassVariables(multiPassToken),
                        ),
                    )
                // Top-level errors or missing data are thrown here, so the catch passes them to
                // the metric before the caller sees them.
                if (!res.errors.isNullOrEmpty() || res.data == null) {
                    throw ShopifyErrorException(res.errors)
                }
                res.data.customerAccessTokenCreateWithMultipass.customerAccessToken?.let {
                    return it
                } ?: run {
                    if (res.data.customerAccessTokenCreateWithMultipass.userErrors
                            .firstOrNull()
                            ?.message == "Unidentified customer"
                    ) {
                        throw SimpleAppException(R.string.incorrect_email_or_pwd)
                    }
                    throw ShopifyUserErrorException(res.data.customerAccessTokenCreateWithMultipass.userErrors)
                }
            } catch (e: Throwable) {
                Logger.e(e, "metric error? ${e.toErrorCode()}")
                ref.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                // Closes the metric opened for this call on every exit path, matching the other
                // two methods.
                ref.stop()
            }
        }

/*
 * Sends Shopify GraphQL requests that delete a customer access token, load one page of a
 * customer's addresses, and load the product filters of a collection. Each method builds a
 * RequestData from query text and a variables object, gets the client from ShopifyApi.getApi(), and
 * checks the response, throwing instead of returning partial data. Every method has two branches
 * with the same request logic. One calls the API directly; the other wraps the call in a
 * PerformanceMonitor HTTP metric that starts at 200, takes the error code on failure and is always
 * stopped. First-page, unfiltered reads pass an MD5-based cache key with the FetchStrategy, and
 * other reads pass an empty key.
 */

    /**
     * Returns true only when the token was deleted; every failure is thrown, so callers never
     * receive false.
     */
    suspend fun logout(accessToken: String?): Boolean {
        // testStrategy is fixed to NETWORK_ONLY, so the condition below reduces to the feature
        // flag: enabled means the call runs without a metric.
        val testStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || testStrategy == FetchStrategy.CACHE_ONLY || testStrategy == FetchStrategy.CACHE_FIRST) {
            val api = ShopifyApi.getApi()
            val request = RequestData(
                """
  mutation deleteToken(${'$'}accessToken:String!){
  customerAccessTokenDelete(customerAccessToken: ${'$'}accessToken) {
    deletedAccessToken
    deletedCustomerAccessTokenId
    userErrors {
      field
      message
    }
  }
  }
""", variables = AccessTokenReqVar(accessToken)
            )

            val response = api.deleteAccessToken(request)
            // A GraphQL error list or a null data block both become ShopifyErrorException; when
            // data is null with no errors, the exception carries null or an empty list.
            if (!response.errors.isNullOrEmpty() || response.data == null) {
                throw ShopifyErrorException(response.errors)
            }

            // The mutation can succeed at the transport level yet reject the token; a non-empty
            // userErrors list is raised as ShopifyUserErrorException so callers can show field
            // messages.
            if (!(response.data!!.customerAccessTokenDelete.userErrors.isEmpty())) {
                throw ShopifyUserErrorException(response.data!!.customerAccessTokenDelete.userErrors)
            }
            return true
        } else {
            // Same request as above, but timed; the metric name is a fixed label, not the address
            // actually called.
            val httpMetric = Firebase.performance.newHttpMetric(
                "https://shopify.app/account/logout", "POST"
            )
            try {
                httpMetric.start()
                // Preset to 200 so a successful return reports 200; the catch block replaces it
                // with the mapped error code.
                httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val api = ShopifyApi.getApi()
                val request = RequestData(
                    """
  mutation deleteToken(${'$'}accessToken:String!){
  customerAccessTokenDelete(customerAccessToken: ${'$'}accessToken) {
    deletedAccessToken
    deletedCustomerAccessTokenId
    userErrors {
      field
      message
    }
  }
  }
""", variables = AccessTokenReqVar(accessToken)
                )

                val response = api.deleteAccessToken(request)
                if (!response.errors.isNullOrEmpty() || response.data == null) {
                    throw ShopifyErrorException(response.errors)
                }

                if (!(response.data!!.customerAccessTokenDelete.userErrors.isEmpty())) {
                    throw ShopifyUserErrorException(response.data!!.customerAccessTokenDelete.userErrors)
                }
                return true
            } catch (e: Throwable) {
                // Logs and records the code, then rethrows the same exception, so callers see
                // identical failures in both branches.
                Logger.logError(e, "metric error? ${e.toErrorCode()}")
                httpMetric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                // Runs on success and failure, so every started metric is stopped exactly once.
                httpMetric.stop()
            }
        }
    }

    /**
     * 拉取地址列表
     * @param accessToken 客户token
     * @param cursor 分页范围 用endCursor作为下一次查询的起点,如果是第一次为null
     * @return  地址
     */
    suspend fun queryAddressList(
        accessToken: String?,
        cursor: String?,
        strategy: FetchStrategy
    ): Customer? {
        // As in logout, the fixed NETWORK_ONLY value leaves only the feature flag deciding whether
        // the metric wrapper is skipped.
        val testStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || testStrategy == FetchStrategy.CACHE_ONLY || testStrategy == FetchStrategy.CACHE_FIRST) {
            var query =
                """
         query QueryAddress(${'$'}accessToken:String!,${'$'}first:Int!,${'$'}cursor:String){
  customer(customerAccessToken: ${'$'}accessToken) {
    defaultAddress {
      id
    }
    addresses(first: ${'$'}first,after:${'$'}cursor,reverse: true) {
       nodes {
        address1
        address2
        city
        company
        country
        firstName
        id
        lastName
        name
        phone
        province
        provinceCode
        zip
      }
      pageInfo {
        endCursor
        hasNextPage
      }
    }
  }
 }   
"""
            var api = ShopifyApi.getApi()
            // An empty cursor becomes null so the optional $cursor variable starts from the first
            // page instead of sending an empty string.
            var data = RequestData(query, OrdersReqVar(accessToken, cursor.nullIfEmpty()))
            // With a null or empty cursor the key is "address_" plus the MD5 of the token, so each
            // customer token gets its own cached first page; later pages pass an empty key.
            val response = api.queryCustomerAddresses(
                data, if (cursor.isNullOrEmpty()) {
                    "address_${Md5Utils.md5(accessToken.orEmpty())}"
                } else {
                    // 分页请求不带缓存 key
                    ""
                }, strategy
            )
            if (!response.errors.isNullOrEmpty() || response.data == null) {
                throw ShopifyErrorException(response.errors)
            }

            // A missing customer is treated as an error even without GraphQL errors, so the thrown
            // exception may carry no error list.
            if (response.data!!.customer == null) {
                throw ShopifyErrorException(response.errors)
            }

            // Although the return type is nullable, this path never returns null because of the
            // check above.
            return response.data!!.customer
        } else {
            val httpMetric = Firebase.performance.newHttpMetric(
                "https://shopify.app/addresslist", "POST"
            )
            try {
                httpMetric.start()
                httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                var query =
                    """
         query QueryAddress(${'$'}accessToken:String!,${'$'}first:Int!,${'$'}cursor:String){
  customer(customerAccessToken: ${'$'}accessToken) {
    defaultAddress {
      id
    }
    addresses(first: ${'$'}first,after:${'$'}cursor,reverse: true) {
       nodes {
        address1
        address2
        city
        company
        country
        firstName
        id
        lastName
        name
        phone
        province
        provinceCode
        zip
      }
      pageInfo {
        endCursor
        hasNextPage
      }
    }
  }
 }   
"""
                var api = ShopifyApi.getApi()
                var data = RequestData(query, OrdersReqVar(accessToken, cursor.nullIfEmpty()))
                // The cache-key rule matches the direct branch: keyed only for the first page.
                val response = api.queryCustomerAddresses(
                    data, if (cursor.isNullOrEmpty()) {
                        "address_${Md5Utils.md5(accessToken.orEmpty())}"
                    } else {
                        ""
                    }, strategy
                )
                if (!response.errors.isNullOrEmpty() || response.data == null) {
                    throw ShopifyErrorException(response.errors)
                }

                // Same rule as the direct branch: a null customer is thrown rather than returned.
                if (response.data!!.customer == null) {
                    throw ShopifyErrorException(response.errors)
                }

                return response.data!!.customer
            } catch (e: Throwable) {
                Logger.logError(e, "metric error? ${e.toErrorCode()}")
                httpMetric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                httpMetric.stop()
            }
        }
    }

    /**
     * 根据Tag 查询过滤项
     * @param filters 过滤tag
     * @return  过滤VO集合
     */
    suspend fun queryCollectionFilters(
        collectionHandle: String?, id: String? = null,
        filters: List<ProductFilter>?,
        strategy: FetchStrategy = FetchStrategy.NETWORK_ONLY
    ): List<ProductsFilterVo> {
        // Used only as the metric name; a null id is interpolated as the text "null".
        val url = "https://shopify.app/collections/${id}/filters"
        // Unlike the other methods, the real strategy is checked, so cache-only and cache-first
        // reads skip the metric along with feature-flag runs.
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {

            // Only one product is requested because the query needs the filters block, which
            // describes the whole filtered product set, not the products themselves.
            var query = """
query CollectionProducts(${'$'}handle:String,${'$'}id:ID, ${'$'}filters: [ProductFilter!]){
 collection(handle: ${'$'}handle, id:${'$'}id) {
   products (first:1,filters:${'$'}filters) {
       filters {
        id
        label
        type
        values {
          id
          label
          count
          input
        }
      }
   }
}
}
    """
            // Empty id and handle become null, and a null or empty tag list becomes null, so
            // unused GraphQL variables are sent as null instead of empty values.
            var variable = CollectionRequestVariables(
                collectionHandle.nullIfEmpty(),
                id.nullIfEmpty(),
                filters = if (filters.isNullOrEmpty()) null else filters
            )
            Logger.log("queryCollectionFilters variables: ${GsonUtils.gson.toJson(variable)}")
            var api = ShopifyApi.getApi()
            var data = RequestData(query, variable)
            // Only unfiltered queries are cached; for example handle "dresses" with a null id
            // gives the key "collection_filters_" plus the MD5 of "dresses_", while any tag list
            // gives an empty key.
            val response = api.queryCollection(
                data = data,
                if (filters.isNullOrEmpty()) "collection_filters_${
                    Md5Utils.md5("${collectionHandle ?: ""}_${id ?: ""}")
                }" else "", fetchStrategy = strategy
            )
            // Any null link in collection, products or filters throws; the null checks let the
            // following lines read the chain without !!.
            if (!response.errors.isNullOrEmpty() || response.data == null || response.data.collection?.products?.filters == null) {
                throw ShopifyErrorException(response.errors)
            }
            Logger.log("queryCollectionFilters ${response.data.collection.products.filters.map { it.label }}")
            // Returns the list as parsed, which may be empty when the collection has no filters.
            return response.data.collection.products.filters
        } else {
            val httpMetric = Firebase.performance.newHttpMetric(
                url,
                "POST"
            )
            try {
                httpMetric.start()
                httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                var query = """
query CollectionProducts(${'$'}handle:String,${'$'}id:ID, ${'$'}filters: [ProductFilter!]){
 collection(handle: ${'$'}handle, id:${'$'}id) {
   products (first:1,filters:${'$'}filters) {
       filters {
        id
        label
        type
        values {
          id
          label
          count
          input
        }
      }
   }
}
}
    """
                var variable = CollectionRequestVariables(
                    collectionHandle.nullIfEmpty(),
                    id.nullIfEmpty(),
                    filters = if (filters.isNullOrEmpty()) null else filters
                )
                Logger.log("queryCollectionFilters variables: ${GsonUtils.gson.toJson(variable)}")
                var api = ShopifyApi.getApi()
                var data = RequestData(query, variable)
                // Cache-key rule matches the direct branch: keyed only when no tags are given.
                val response = api.queryCollection(
                    data = data,
                    if (filters.isNullOrEmpty()) "collection_filters_${
                        Md5Utils.md5("${collectionHandle ?: ""}_${id ?: ""}")
                    }" else "", fetchStrategy = strategy
                )
                // Same validation as the direct branch: a missing filters list is an error, not an
                // empty result.
                if (!response.errors.isNullOrEmpty() || response.data == null || response.data.collection?.products?.filters == null) {
                    throw ShopifyErrorException(response.errors)
                }
                Logger.log("queryCollectionFilters ${response.data.collection.products.filters.map { it.label }}")
                return response.data.collection.products.filters
            } catch (e: Throwable) {
                Logger.logError(e, "metric error? ${e.toErrorCode()}")
                httpMetric.setHttpResponseCode(e.toErrorCode())
                // Rethrown after recording the code, so the metric branch fails exactly as the
                // direct branch does.
                throw e
            } finally {
                httpMetric.stop()
            }
        }
    }

/*
 * Fetches one page of a collection's products through a GraphQL request and returns the collection
 * with its products prepared for display. The request variables, a cache key and an optional HTTP
 * performance metric are built first, then the query is sent through ShopifyApi with the caller's
 * fetch strategy. A response with errors or no collection is turned into a thrown
 * ShopifyErrorException. Each product is then tagged with its collection and search context and
 * has its metafields parsed before the collection is returned.
 */
/**
 * Single shared instance; the private constructor means callers always go through instance.
 */
    /** Callers that hold the repository as a value reach the same object. */
    val instance: ShopifyRetrofitRepository get() = this

    /**
     * One page of a collection's products, by id or handle, as the collection sources ask for it.
     * A light load (the collection's info) brings its top config, the page's modules and filters,
     * which the collection page reads from it; [reverse] reverses the default order
     * when no [sort] is given.
     */
    suspend fun queryCollection(
        id: String? = null,
        handle: String?,
        after: String? = null,
        pageSize: Int = 20,
        sort: SortVo? = null,
        filters: List<Any>? = null,
        strategy: FetchStrategy = FetchStrategy.NETWORK_FIRST,
        lightLoad: Boolean = false,
        reverse: Boolean = false,
    ): CollectionVo = queryCollectionProducts(
        id, handle, after, pageSize,
        sort ?: SortVo("COLLECTION_DEFAULT", true, 0, "").takeIf { reverse },
        filters?.filterIsInstance<ProductFilter>(), strategy,
        withTopConfig = lightLoad && after.isNullOrEmpty(), searchContent = null,
    )


    /**
     * Returns the collection or throws; the shown code never returns null. Either id or handle
     * identifies the collection, and cursor selects the page after it.
     */
    suspend fun queryCollectionProducts(
        id: String?,
        handle: String?,
        cursor: String?,
        pageSize: Int,
        sortVo: SortVo?,
        appliedFilterContents: List<ProductFilter>?,
        strategy: FetchStrategy,
        withTopConfig: Boolean,
        searchContent: String?
    ): CollectionVo {
        val metricUrl = "https://shopify.app/collections/$handle"
        val fetchStrategy = strategy
        // No HTTP metric is recorded when the flag is on or the response may come from the cache
        val useRetrofit = AppFeatureFlags.isEnabled() ||
            fetchStrategy == FetchStrategy.CACHE_ONLY ||
            fetchStrategy == FetchStrategy.CACHE_FIRST
        // Only unsorted, unfiltered pages get a cache key
        val cacheKey = if (cursor.isNullOrEmpty() && (sortVo == null || sortVo.sortKey == "COLLECTION_DEFAULT") && appliedFilterContents.isNullOrEmpty()) {
            "collection_" + Md5Utils.md5("${id.orEmpty()}_${handle.orEmpty()}_${cursor.orEmpty()}")
        } else
            ""

        // The metric is created only when useRetrofit is false, so every metric call below is
        // null-safe.
        val metric = if (useRetrofit) null else Firebase.performance
            .newHttpMetric(metricUrl, "POST")
        try {
            metric?.start()
            // The code is set to 200 before the request and is overwritten only in the catch
            // block, so a successful call reports 200.
            metric?.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            // Empty strings become null, and an empty filter list becomes null through takeIf. For
            // example, a first page with cursor "" and filters emptyList() sends neither an after
            // value nor a filters value.
            val requestVariables = CollectionRequestVariables(
                handle.nullIfEmpty(),
                id.nullIfEmpty(),
                sortVo?.sortKey,
                sortVo?.reversed,
                after = cursor.nullIfEmpty(),
                first = pageSize,
                filters = appliedFilterContents?.takeIf { it.isNotEmpty() },
                withTopConfig = withTopConfig,
            )
            Logger.tree.debug("queryCollectionProducts variables: ${GsonUtils.gson.toJson(requestVariables)}")
            // The withTopConfig variable drives the @include directive, so collection metafields
            // are requested only when it is true. Product media, options and variants are each
            // capped at 250 entries. The cache key and the strategy are passed through unchanged.
            val result = ShopifyApi.getApi().queryCollection(
                data = RequestData(
                    "\nquery CollectionProducts(\$handle:String,\$id:ID,\$sortKey:ProductCollectionSortKeys,\$reverse:Boolean, \$filters: [ProductFilter!], \$first:Int, \$after:String,\$withTopConfig:Boolean!){\n collection(handle: \$handle, id:\$id) {\n   id\n   description\n   handle\n   title\n    metafields(\n      identifiers: [\n        { namespace: \"Collection\", key: \"app_lp_config\" }\n        { namespace: \"Collection\", key: \"product_filters_config\" }\n      ]\n    )\n    @include(if:\$withTopConfig) {\n      createdAt\n      description\n      id\n      namespace\n      key\n      updatedAt\n      value\n      type\n    }\n   products (first: \$first,after:\$after, sortKey: \$sortKey,reverse: \$reverse, filters:\$filters) {\n     nodes {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n     pageInfo {\n       endCursor\n       hasNextPage\n     }\n   }\n }\n}\n",
                    requestVariables,
                ),
                cacheKey = cacheKey,
                fetchStrategy = fetchStrategy,
            )

            // A collection that is present but comes with a non-empty errors list still counts as
            // a failure. When only the collection is missing, errors may be null.
            val availableError = (result.errors != null && result.errors.isNotEmpty()) || result.data?.collection == null
            if (availableError) throw ShopifyErrorException(result.errors)
            // The non-null assertion cannot fail here, because a null collection was already
            // rejected above.
            val collectionVo = result.data?.collection!!
            // Nodes are changed in place, so the returned collection already carries the derived
            // fields.
            collectionVo.products.nodes.forEach {
                it.collectionId = collectionVo.id.extractCollectionId()
                it.collectionHandle = collectionVo.handle
                it.searchContent = searchContent ?: ""
                // parseMetafields is not wrapped, so an exception from it aborts the whole page
                // and goes to the catch block.
                it.parseMetafields()
                // A failure while choosing the feature image only affects that one product. It is
                // logged, and the loop continues with the rest of the page.
                runCatching {
                    it.findFeatureImage(appliedFilterContents)
                }.onFailure { e ->
                    Logger.tree.logError(e, "findFeatureImage failed ${it.id}")
                }
            }
            Logger.tree.debug("queryCollectionProducts IDS: ${collectionVo.products.nodes.map { it.id }.joinToString()}")
            return collectionVo
        } catch (e: Throwable) {
            // Without a metric the error is rethrown without logging, so only the metric path
            // classifies it.
            if (metric != null) {
                Logger.tree.logError(e, "metric error? ${e.toErrorCode()}")
                metric.setHttpResponseCode(e.toErrorCode())
            }
            // Every error reaches the caller; the block only records the error code.
            throw e
        } finally {
            // Runs on both success and failure, so a started metric is always stopped.
            metric?.stop()
        }
    }


/*
 * Fetches a Shopify customer's profile, a page of that customer's orders, and one order by ID by
 * posting GraphQL queries through ShopifyApi, then unwraps the response into its payload or
 * throws. Every method has two branches with the same request and the same error handling. One
 * branch calls the API directly. The other wraps the same call in a Firebase Performance HTTP
 * metric whose response code is set to 200 up front and replaced by a classified error code when
 * the call throws. Cache keys are built from an MD5 of the access token or from the order ID,
 * together with the FetchStrategy the caller passes.
 */
/**
 * Holds no state of its own; each call fetches the shared client from ShopifyApi.getApi(), so
 * calls do not depend on one another or on their order.
 */

    /**
     * Returns the customer for the token, or throws: ShopifyErrorException for GraphQL errors or
     * missing data, and ShopifyUserErrorException when data arrives without a customer.
     */
    suspend fun queryCustomInfo(
        accessToken: String,
        fetchStrategy: FetchStrategy
    ): CustomerInfo {
        // Cache reads, or requests while the flag is on, skip the HTTP metric.
        return if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            // The query aliases two one-item order lists, "first" with reverse false and "last"
            // with reverse true, so one request yields the processedAt of the earliest and latest
            // orders along with the profile fields. The cache key hashes the token with MD5, so
            // each token maps to its own entry without the raw token appearing in the key.
            val response = ShopifyApi.getApi().queryCustomer(
                RequestData(
                    query = "\nquery QueryAccountInforefreshToken(\$accessToken:String!){\n  customer(customerAccessToken: \$accessToken) \n{\n  acceptsMarketing\n  createdAt\n  displayName\n  email\n  firstName\n  id\n  lastName\n  numberOfOrders\n  phone\n  tags\n  updatedAt\n  defaultAddress {\n    countryCode\n  }\n  first:orders(first: 1,reverse:false) {\n    nodes {\n      processedAt\n    }\n  }\n  last:orders(first: 1,reverse:true) {\n    nodes {\n      processedAt\n    }\n  }\n}\n}\n",
                    variables = AccessTokenReqVar(
                        accessToken
                    )
                ), cacheKey = "custom_${Md5Utils.md5(accessToken)}", fetchStrategy = fetchStrategy
            )
            // Top-level GraphQL errors are checked before data, so a response that carries both
            // errors and partial data still fails.
            if (response.errors?.isNotEmpty() == true) {
                throw ShopifyErrorException(response.errors)
            }
            // A null data block also throws ShopifyErrorException, built from response.errors,
            // which at this point is null or empty.
            response.data?.let {
                it.customer ?: throw ShopifyUserErrorException(it.userErrors)
            } ?: throw ShopifyErrorException(response.errors)
        } else {
            // The metric URL and method are fixed labels for reporting, so every customer-info
            // call is grouped under one entry whatever the real endpoint is.
            val httpMetric = Firebase.performance.newHttpMetric(
                "https://shopify.app/account/info",
                "POST"
            )
            try {
                httpMetric.start()
                // The code is set to 200 before the request, so a call that returns normally is
                // always reported as 200 and only the catch block overwrites it.
                httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val response =
                    ShopifyApi.getApi().queryCustomer(
                        RequestData(
                            query = "\nquery QueryAccountInforefreshToken(\$accessToken:String!){\n  customer(customerAccessToken: \$accessToken) \n{\n  acceptsMarketing\n  createdAt\n  displayName\n  email\n  firstName\n  id\n  lastName\n  numberOfOrders\n  phone\n  tags\n  updatedAt\n  defaultAddress {\n    countryCode\n  }\n  first:orders(first: 1,reverse:false) {\n    nodes {\n      processedAt\n    }\n  }\n  last:orders(first: 1,reverse:true) {\n    nodes {\n      processedAt\n    }\n  }\n}\n}\n",
                            variables = AccessTokenReqVar(
                                accessToken
                            )
                        ), cacheKey = "custom_${Md5Utils.md5(accessToken)}", fetchStrategy = fetchStrategy
                    )
                if (response.errors?.isNotEmpty() == true) {
                    throw ShopifyErrorException(response.errors)
                }
                response.data?.let {
                    it.customer ?: throw ShopifyUserErrorException(it.userErrors)
                } ?: throw ShopifyErrorException(response.errors)
            } catch (e: Throwable) {
                // Any Throwable is caught here, including coroutine cancellation. Each one is
                // logged and classified, then rethrown unchanged, so callers see the original
                // exception.
                Logger.error(e, "metric error? ${e.toErrorCode()}")
                httpMetric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                // Stopping in finally records the metric on success and on failure alike, with
                // whichever response code was set last.
                httpMetric.stop()
            }
        }
    }

    /**
     * The caller supplies the GraphQL text as queryMore, along with a cursor and page size, and
     * gets back the customer's orders connection. A null customer or null orders raises
     * ShopifyUserErrorException with the response's userErrors.
     */
    suspend fun queryCustomOrders(
        accessToken: String,
        cursor: String?,
        fetchStrategy: FetchStrategy,
        queryMore: String,
        size: Int
    ): OrderNodes {
        // Only the first page (no cursor) gets a cache key.
        return if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            // The cursor goes through nullIfEmpty, so an empty string and null are treated the
            // same as the first-page case. The size is part of the key, so pages of 10 and of 20
            // for the same token use different keys, "orders_<md5>_10" and "orders_<md5>_20".
            val response = ShopifyApi.getApi().queryCustomerOrders(
                RequestData(
                    query = queryMore,
                    variables = OrdersReqVar(accessToken, cursor.nullIfEmpty(), size)
                ), if (cursor.isNullOrEmpty()) "orders_${Md5Utils.md5(accessToken)}_$size" else "", fetchStrategy
            )
            if (response.errors?.isNotEmpty() == true) {
                throw ShopifyErrorException(response.errors)
            }
            // Safe calls through customer and orders mean either one being null leads to the
            // user-error exception rather than a NullPointerException.
            response.data?.let {
                it.customer?.orders ?: throw ShopifyUserErrorException(
                    it.userErrors
                )
            } ?: throw ShopifyErrorException(response.errors)
        } else {
            // The metric URL here differs from the one in queryCustomInfo, so order-list timings
            // are reported apart from profile timings.
            val httpMetric = Firebase.performance.newHttpMetric(
                "https://shopify.app/account/orders",
                "POST"
            )
            try {
                httpMetric.start()
                httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val response =
                    ShopifyApi.getApi().queryCustomerOrders(
                        RequestData(
                            query = queryMore,
                            variables = OrdersReqVar(accessToken, cursor.nullIfEmpty(), size)
                        ), if (cursor.isNullOrEmpty()) "orders_${Md5Utils.md5(accessToken)}_$size" else "", fetchStrategy
                    )
                if (response.errors?.isNotEmpty() == true) {
                    throw ShopifyErrorException(response.errors)
                }
                response.data?.let {
                    it.customer?.orders ?: throw ShopifyUserErrorException(
                        it.userErrors
                    )
                } ?: throw ShopifyErrorException(response.errors)
            } catch (e: Throwable) {
                Logger.error(e, "metric error? ${e.toErrorCode()}")
                httpMetric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                httpMetric.stop()
            }
        }
    }

    /**
     * Looks up one order through the GraphQL nodes query and returns only the first node. Up to
     * 250 line items are requested, each with variant, image, selected options and product.
     */
    suspend fun queryOrderById(orderId: String, fetchStrategy: FetchStrategy): OrderInfo {
        return if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            // The key uses only the part of orderId returned by extractShopifyId("Order"), so each
            // order ID gets its own cache entry no matter who asks.
            val response = ShopifyApi.getApi().queryOrder(
                RequestData(
                    query = "\nquery QueryOrderProducts(\$id: [ID!]!) {\n    nodes(ids: \$id) {\n        ... on Order {\ncancelReason\ncanceledAt\ncurrencyCode\ncurrentTotalPrice {\n    currencyCode\n    amount\n}\ncustomerLocale\nstatusUrl\ncustomerUrl\nedited\nemail\nfinancialStatus\nfulfillmentStatus\nprocessedAt\nid\nname\norderNumber\ncustomAttributes {\n key\n value\n}\nsubtotalPriceV2 {\n  amount\n  currencyCode\n}\ntotalPriceV2 {\n  currencyCode\n  amount\n}\nlineItems(first: 250) {\n    nodes {\n        title\n        variant {\n            image {\n                url\n                id\n            }\n            title\n            id\n            sku\n            selectedOptions {\n              name\n              value\n            }\n            product {\n                id\n                title\n                handle\n            }\n        }\n        quantity\n    }\n}\n}\n\n    }\n}\n",
                    variables = RequestID(
                        orderId
                    )
                ), cacheKey = "orders_info_${extractShopifyId(orderId, "Order")}", fetchStrategy = fetchStrategy
            )
            if (response.errors?.isNotEmpty() == true) {
                throw ShopifyErrorException(response.errors)
            }
            response.data?.let {
                // An empty nodes list throws IllegalStateException with no message. This differs
                // from the Shopify exceptions used for other failures, so callers that catch only
                // those types will not catch it.
                if (it.nodes.isEmpty()) throw IllegalStateException()
                it.nodes.first()
            } ?: throw ShopifyErrorException(response.errors)
        } else {
            val httpMetric = Firebase.performance.newHttpMetric(
                "https://shopify.app/account/orderById",
                "POST"
            )
            try {
                httpMetric.start()
                // As in the other metric branches, 200 stays as the code unless the request or the
                // unwrapping below throws.
                httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val response =
                    ShopifyApi.getApi().queryOrder(
                        RequestData(
                            query = "\nquery QueryOrderProducts(\$id: [ID!]!) {\n    nodes(ids: \$id) {\n        ... on Order {\ncancelReason\ncanceledAt\ncurrencyCode\ncurrentTotalPrice {\n    currencyCode\n    amount\n}\ncustomerLocale\nstatusUrl\ncustomerUrl\nedited\nemail\nfinancialStatus\nfulfillmentStatus\nprocessedAt\nid\nname\norderNumber\ncustomAttributes {\n key\n value\n}\nsubtotalPriceV2 {\n  amount\n  currencyCode\n}\ntotalPriceV2 {\n  currencyCode\n  amount\n}\nlineItems(first: 250) {\n    nodes {\n        title\n        variant {\n            image {\n                url\n                id\n            }\n            title\n            id\n            sku\n            selectedOptions {\n              name\n              value\n            }\n            product {\n                id\n                title\n                handle\n            }\n        }\n        quantity\n    }\n}\n}\n\n    }\n}\n",
                            variables = RequestID(
                                orderId
                            )
                        ), cacheKey = "orders_info_${extractShopifyId(orderId, "Order")}", fetchStrategy = fetchStrategy
                    )

                if (response.errors?.isNotEmpty() == true) {
                    throw ShopifyErrorException(response.errors)
                }
                response.data?.let {
                    if (it.nodes.isEmpty()) throw IllegalStateException()
                    it.nodes.first()
                } ?: throw ShopifyErrorException(response.errors)
            } catch (e: Throwable) {
                // Failures here include the IllegalStateException for an empty result, which is
                // classified and recorded on this metric like any network error.
                Logger.error(e, "metric error? ${e.toErrorCode()}")
                httpMetric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                httpMetric.stop()
            }
        }
    }

/*
 * Fetches Shopify storefront pages and product details through ShopifyApi's GraphQL queryData
 * call, building the query text from string constants and caching each response under a key
 * derived from the handle or id. Each public method takes one of two paths. When
 * AppFeatureFlags.isEnabled() is true or the strategy reads the cache, it calls directly;
 * otherwise it wraps the call in a Firebase Performance HTTP metric. Product responses pass
 * through extractProduct, which links every variant back to its product, and any failed response
 * surfaces as ShopifyErrorException.
 */

    /**
     * Metafield identifiers requested on every variant node; spliced into the
     * metafields(identifiers:) list inside mediasProduct.
     */
    private val userMetafields = """{namespace: "Product", key: "base_color"},{namespace: "Product", key: "sales_country_list"}"""

    /**
     * Product-level metafield identifiers spliced into queryDetail; entries are separated only by
     * newlines, which is valid because GraphQL treats commas as optional whitespace.
     */
    private val variables = """{namespace: "Product", key: "product_activitys_configs"}
 {namespace: "Product", key: "size_table"}
 {namespace: "Product", key: "reviews"}
 { namespace: "Product", key: "skc_picture_urls" }
 {namespace: "Product", key: "goods_details"}
 {namespace: "Product", key: "sku_arriva_date"}
 { namespace: "Product", key: "model_details" }
 { namespace: "Product", key: "product_view_images" }
 { namespace: "Product", key: "product_option_merger" }
 { namespace: "Product", key: "product_images_ab_test" }
 {namespace: "Product", key: "new_size_tables"}
 {namespace: "Product", key: "skc_attributes"}
 {namespace: "Product", key: "product_view_medias"}
 {namespace: "Product", key: "product_bundle_sales"}"""

    /**
     * Variant field selection interpolated into queryDetail. Object properties initialize in
     * declaration order, so userMetafields must stay above this and this must stay above
     * queryDetail, or the templates read null.
     */
    private val mediasProduct = """
availableForSale
barcode
image {
  id
  height
  width
  url
}
currentlyNotInStock
id
quantityAvailable
requiresShipping
sku
title
weight
weightUnit
metafields(identifiers: [$userMetafields]) {
  createdAt
  description
  id
  namespace
  key
  updatedAt
  value
  type
}
priceV2 {
  amount
  currencyCode
}
compareAtPriceV2 {
  amount
  currencyCode
}
selectedOptions {
  name
  value
}
    """

    /**
     * Returns the page for a handle, or throws ShopifyErrorException when the response carries
     * errors or no page.
     */
    suspend fun queryPageContent(
        handle: String,
        strategy: FetchStrategy,
    ): PageContent {
        // Used only as the metric's URL label, not as the request address.
        val path = "https://shopify.app/pages/$handle"
        // CACHE_ONLY and CACHE_FIRST always take the untimed branch, so metrics are recorded only
        // for other strategies while the flag is off.
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val response: ShopifyResponse<QueryData> = ShopifyApi.getApi().queryData(
                data = RequestData(
                    queryPage,
                    RequestShopifyVariables(handle = handle),
                ),
                cacheKey = "page_$handle",
                fetchStrategy = strategy,
            )
            // An error-free response whose data or page is null still throws, with a null or empty
            // error list.
            if (response.errors.isNullOrEmpty() && null != response.data && null != response.data!!.page) {
                return response.data!!.page!!
            } else {
                throw ShopifyErrorException(response.errors)
            }
        } else {
            val metric = Firebase.performance.newHttpMetric(path, "POST")
            try {
                metric.start()
                // Preset to 200 so a normal return reports success; the catch overwrites it with
                // the exception's code, including the ShopifyErrorException thrown just below, and
                // finally stops the metric on both paths.
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val response: ShopifyResponse<QueryData> = ShopifyApi.getApi().queryData(
                    data = RequestData(
                        query = queryPage,
                        variables = RequestShopifyVariables(handle = handle),
                    ),
                    cacheKey = "page_$handle",
                    fetchStrategy = strategy,
                )
                if (response.errors.isNullOrEmpty() && null != response.data && null != response.data!!.page) {
                    return response.data!!.page!!
                } else {
                    throw ShopifyErrorException(response.errors)
                }
            } catch (e: Throwable) {
                Logger.error(e, "metric error? ${e.toErrorCode()}")
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * Looks up one product by handle, by id, or by handle alone when both are given, then hands
     * the response to extractProduct.
     */
    suspend fun queryProductDetail(
        id: String?,
        handle: String?,
        strategy: FetchStrategy,
    ): Product {
        val path = "https://shopify.app/products/$handle/ids/$id"
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            // When both a handle and an id are given, only the handle is queried
            val queryId = if (!handle.isNullOrEmpty() && !id.isNullOrEmpty()) null else id
            val veriablesTemp =
                RequestShopifyVariables(id = queryId.nullIfEmpty(), handle = handle.nullIfEmpty())
            // Cache key example: id "123" with handle "dress" drops the id, hashing "_dress"; id
            // "123" with a null handle hashes "123_".
            val response: ShopifyResponse<QueryData> = ShopifyApi.getApi().queryData(
                data = RequestData(
                    query = queryDetail,
                    variables = veriablesTemp,
                ),
                cacheKey = "product_${Md5Utils.md5((queryId ?: "") + "_" + (handle ?: ""))}",
                fetchStrategy = strategy,
            )
            return extractProduct(response)
        } else {
            val metric = Firebase.performance.newHttpMetric(path, "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                // When both a handle and an id are given, only the handle is queried
                val queryId = if (!handle.isNullOrEmpty() && !id.isNullOrEmpty()) null else id
                val veriables =
                    RequestShopifyVariables(id = queryId.nullIfEmpty(), handle = handle.nullIfEmpty())
                val response: ShopifyResponse<QueryData> = ShopifyApi.getApi().queryData(
                    data = RequestData(
                        query = queryDetail,
                        variables = veriables,
                    ),
                    cacheKey = "product_${Md5Utils.md5((queryId ?: "") + "_" + (handle ?: ""))}",
                    fetchStrategy = strategy,
                )
                return extractProduct(response)
            } catch (e: Throwable) {
                Logger.error(e, "metric error? ${e.toErrorCode()}")
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * Returns the product with its variants filled in, or throws. Data with a null product becomes
     * a single synthetic error rather than the response's own errors.
     */
    private fun extractProduct(response: ShopifyResponse<QueryData>): Product {
        if (response.errors.isNullOrEmpty() && response.data != null && response.data!!.product != null
        ) {
            val product = response.data!!.product!!
            // Called before the variant loop, which reads product.skuArriveInfos and the product's
            // final-sale and return checks.
            product.parseMetafields()
            val variants = product.variants
            variants?.nodes?.forEach { variant ->
                if (variant != null) {
                    // Back-reference set first because finalSale and canReturn are read through
                    // variant.product.
                    variant.product = product
                    // Takes the first arrival entry whose sku_code matches; with no match the
                    // arrival date becomes an empty string.
                    val skuArriveInfo = product.skuArriveInfos.firstOrNull { arriveInfo ->
                        variant.sku == arriveInfo.sku_code
                    }
                    variant.skuArriveDate = skuArriveInfo?.arriva_date ?: ""
                    // A variant with no skc is checked with an empty string; if product is null,
                    // finalSale defaults to false and canReturn to true.
                    variant.finalSale = variant.product?.isFinalSale(variant.skc() ?: "") ?: false
                    variant.canReturn = variant.product?.canReturn(variant.skc() ?: "") ?: true
                }
            }
            return product
        } else if (response.errors.isNullOrEmpty() && response.data != null && response.data!!.product == null) {
            // Reached only when there are no errors and data is present but product is null.
            val error = Error(ArrayList(), "pro not available")
            throw ShopifyErrorException(listOf(error))
        } else {
            throw ShopifyErrorException(response.errors)
        }
    }

    /**
     * Page query; ${'$'} emits a literal dollar sign so the GraphQL variable marker is not read as
     * a Kotlin template.
     */
    private const val queryPage = """
query QueryPage(${'$'}handle:String!){
  page(handle: ${'$'}handle) {
    title
    body
    bodySummary
    createdAt
    handle
    id
    onlineStoreUrl
  }
}
    """

    /**
     * Both $handle and $id are nullable, so either may be sent alone. Options, variants and media
     * are each capped at the first 250 entries, and only Video media get their sources selected.
     */
    private val queryDetail = """
query ProductDetail(${'$'}handle:String,${'$'}id:ID){
   product(handle: ${'$'}handle, id:${'$'}id) {
 availableForSale
 productType
 publishedAt
 vendor
 updatedAt
 totalInventory
 title
 tags
 requiresSellingPlan
 id
 handle
 createdAt
 compareAtPriceRange {
   maxVariantPrice {
     amount
     currencyCode
   }
   minVariantPrice {
     amount
     currencyCode
   }
 }
 priceRange {
   minVariantPrice {
     currencyCode
     amount
   }
   maxVariantPrice {
     currencyCode
     amount
   }
 }
 options(first: 250) {
   id
   name
   values
 }
 onlineStoreUrl
 variants(first: 250) {
   nodes {
 $mediasProduct
   }
 }
 media(first: 250) {
  nodes {
    mediaContentType
    id
    previewImage {
        height
        id
        url
        width
        altText
    }
   ... on Video {
       id
       mediaContentType
       sources {
           format
           height
           url
           mimeType
           width
       }
   }
  }
}
 metafields(identifiers: [
 $variables
 ]) {
   createdAt
   description
   id
   namespace
   key
   updatedAt
   value
   type
 }
 }
 }
    """

/*
 * Picks a recommendation source for product detail pages from an A/B test vendor and a global
 * config flag, then tags every result with the detail-page scm.
 */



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
            SensorsAbTest.GlobalProductRecommend.fastFetchAbTest() in SensorsAbTest.GlobalProductRecommend.byteDanceVendors
            && GlobalConfigMgr.getGlobalConfigLiveData().value?.product_recommend?.detail_enable == true
        ) {
            queryRecommendProductsByByteDance(productId, count, filterIds).filterNotNull()
        } else if (count <= 1) {
            queryRecommendProductsByShopify(productId, FetchStrategy.NETWORK_FIRST, filterIds).filterNotNull()
        } else
            emptyList()
        // Runs after either branch, so every path carries the same scm.
        resultSet.forEach { it.scm = GlobalConfigMgr.getProductDetailScm()}
        return resultSet
    }

}
