/*
 * Sends Shopify GraphQL requests that delete a customer access token, load one page of a
 * customer's addresses, and load the product filters of a collection. Each method builds a
 * RequestData from query text and a variables object, gets the client from ShopifyApi.api(), and
 * checks the response, throwing instead of returning partial data. Every method has two branches
 * with the same request logic. One calls the API directly; the other wraps the call in a
 * PerformanceMonitor HTTP metric that starts at 200, takes the error code on failure and is always
 * stopped. First-page, unfiltered reads pass an MD5-based cache key with the FetchStrategy, and
 * other reads pass an empty key.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.Md5Utils
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.vo.AccessTokenReqVar
import com.calvivel.app.repository.vo.CollectionRequestVariables
import com.calvivel.app.repository.vo.Customer
import com.calvivel.app.repository.vo.OrdersReqVar
import com.calvivel.app.repository.vo.ProductsFilterVo
import com.calvivel.app.repository.vo.RequestData
import crashreport.CrashReporterRef
import app.analytics2.toErrorCode
import logging.Logger
import performance.PerformanceMonitor

object ShopifyRetrofitRepository {

    /**
     * Returns true only when the token was deleted; every failure is thrown, so callers never
     * receive false.
     */
    suspend fun logout(accessToken: String?): Boolean {
        // testStrategy is fixed to NETWORK_ONLY, so the condition below reduces to the feature
        // flag: enabled means the call runs without a metric.
        val testStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || testStrategy == FetchStrategy.CACHE_ONLY || testStrategy == FetchStrategy.CACHE_FIRST) {
            val api = ShopifyApi.api()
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
""", reqVar = AccessTokenReqVar(accessToken)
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
            val httpMetric = PerformanceMonitor.performance(CrashReporterRef).newHttpMetric(
                "https://shopify.app/account/logout", "POST"
            )
            try {
                httpMetric.start()
                // Preset to 200 so a successful return reports 200; the catch block replaces it
                // with the mapped error code.
                httpMetric.setHttpResponseCode(200)
                val api = ShopifyApi.api()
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
""", reqVar = AccessTokenReqVar(accessToken)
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
            var api = ShopifyApi.api()
            // An empty cursor becomes null so the optional $cursor variable starts from the first
            // page instead of sending an empty string.
            var data = RequestData(query, OrdersReqVar(accessToken, cursor.nullIfEmpty()))
            // With a null or empty cursor the key is "address_" plus the MD5 of the token, so each
            // customer token gets its own cached first page; later pages pass an empty key.
            val response = api.queryCustomerAddresses(
                data, if (cursor.isNullOrEmpty()) {
                    "address_${Md5Utils.md5(accessToken)}"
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
            val httpMetric = PerformanceMonitor.performance(CrashReporterRef).newHttpMetric(
                "https://shopify.app/addresslist", "POST"
            )
            try {
                httpMetric.start()
                httpMetric.setHttpResponseCode(200)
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
                var api = ShopifyApi.api()
                var data = RequestData(query, OrdersReqVar(accessToken, cursor.nullIfEmpty()))
                // The cache-key rule matches the direct branch: keyed only for the first page.
                val response = api.queryCustomerAddresses(
                    data, if (cursor.isNullOrEmpty()) {
                        "address_${Md5Utils.md5(accessToken)}"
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
     * @param filterTags 过滤tag
     * @return  过滤VO集合
     */
    suspend fun queryCollectionFilters(
        handle: String?, id: String?,
        filterTags: MutableList<String?>?,
        strategy: FetchStrategy
    ): List<ProductsFilterVo>? {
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
                id.nullIfEmpty(),
                handle.nullIfEmpty(),
                filters = if (filterTags.isNullOrEmpty()) null else filterTags
            )
            Logger.log("queryCollectionFilters variables: ${GsonUtils.gson().toJson(variable)}")
            var api = ShopifyApi.api()
            var data = RequestData(query, variable)
            // Only unfiltered queries are cached; for example handle "dresses" with a null id
            // gives the key "collection_filters_" plus the MD5 of "dresses_", while any tag list
            // gives an empty key.
            val response = api.queryCollection(
                reqData = data,
                if (filterTags.isNullOrEmpty()) "collection_filters_${
                    Md5Utils.md5("${handle ?: ""}_${id ?: ""}")
                }" else "", strategy = strategy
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
            val httpMetric = PerformanceMonitor.performance(CrashReporterRef).newHttpMetric(
                url,
                "POST"
            )
            try {
                httpMetric.start()
                httpMetric.setHttpResponseCode(200)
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
                    id.nullIfEmpty(),
                    handle.nullIfEmpty(),
                    filters = if (filterTags.isNullOrEmpty()) null else filterTags
                )
                Logger.log("queryCollectionFilters variables: ${GsonUtils.gson().toJson(variable)}")
                var api = ShopifyApi.api()
                var data = RequestData(query, variable)
                // Cache-key rule matches the direct branch: keyed only when no tags are given.
                val response = api.queryCollection(
                    reqData = data,
                    if (filterTags.isNullOrEmpty()) "collection_filters_${
                        Md5Utils.md5("${handle ?: ""}_${id ?: ""}")
                    }" else "", strategy = strategy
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
}
