/*
 * Fetches a Shopify customer's profile, a page of that customer's orders, and one order by ID by
 * posting GraphQL queries through ShopifyApi, then unwraps the response into its payload or
 * throws. Every method has two branches with the same request and the same error handling. One
 * branch calls the API directly. The other wraps the same call in a Firebase Performance HTTP
 * metric whose response code is set to 200 up front and replaced by a classified error code when
 * the call throws. Cache keys are built from an MD5 of the access token or from the order ID,
 * together with the FetchStrategy the caller passes.
 */
package com.calvivel.app.repository.shopify

import app.analytics2.toErrorCode
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.Md5Utils
import com.calvivel.app.common.util.extractShopifyId
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.vo.AccessTokenReqVar
import com.calvivel.app.repository.vo.CustomerInfo
import com.calvivel.app.repository.vo.OrderNodes
import com.calvivel.app.repository.vo.OrdersReqVar
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestID
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import logging.Logger

/**
 * Holds no state of its own; each call fetches the shared client from ShopifyApi.getInstance(), so
 * calls do not depend on one another or on their order.
 */
object ShopifyRetrofitRepository {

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
            val response = ShopifyApi.getInstance().queryCustomer(
                RequestData(
                    query = "\nquery QueryAccountInforefreshToken(\$accessToken:String!){\n  customer(customerAccessToken: \$accessToken) \n{\n  acceptsMarketing\n  createdAt\n  displayName\n  email\n  firstName\n  id\n  lastName\n  numberOfOrders\n  phone\n  tags\n  updatedAt\n  defaultAddress {\n    countryCode\n  }\n  first:orders(first: 1,reverse:false) {\n    nodes {\n      processedAt\n    }\n  }\n  last:orders(first: 1,reverse:true) {\n    nodes {\n      processedAt\n    }\n  }\n}\n}\n",
                    variables = AccessTokenReqVar(
                        accessToken
                    )
                ), key = "custom_${Md5Utils.md5(accessToken)}", fetchStrategy = fetchStrategy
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
                httpMetric.setHttpResponseCode(200)
                val response =
                    ShopifyApi.getInstance().queryCustomer(
                        RequestData(
                            query = "\nquery QueryAccountInforefreshToken(\$accessToken:String!){\n  customer(customerAccessToken: \$accessToken) \n{\n  acceptsMarketing\n  createdAt\n  displayName\n  email\n  firstName\n  id\n  lastName\n  numberOfOrders\n  phone\n  tags\n  updatedAt\n  defaultAddress {\n    countryCode\n  }\n  first:orders(first: 1,reverse:false) {\n    nodes {\n      processedAt\n    }\n  }\n  last:orders(first: 1,reverse:true) {\n    nodes {\n      processedAt\n    }\n  }\n}\n}\n",
                            variables = AccessTokenReqVar(
                                accessToken
                            )
                        ), key = "custom_${Md5Utils.md5(accessToken)}", fetchStrategy = fetchStrategy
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
            val response = ShopifyApi.getInstance().queryCustomerOrders(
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
                httpMetric.setHttpResponseCode(200)
                val response =
                    ShopifyApi.getInstance().queryCustomerOrders(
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
    suspend fun queryOrderById(orderId: String, fetchStrategy: FetchStrategy): Node.OrderNode {
        return if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            // The key uses only the part of orderId returned by extractShopifyId("Order"), so each
            // order ID gets its own cache entry no matter who asks.
            val response = ShopifyApi.getInstance().queryOrder(
                RequestData(
                    query = "\nquery QueryOrderProducts(\$id: [ID!]!) {\n    nodes(ids: \$id) {\n        ... on Order {\ncancelReason\ncanceledAt\ncurrencyCode\ncurrentTotalPrice {\n    currencyCode\n    amount\n}\ncustomerLocale\nstatusUrl\ncustomerUrl\nedited\nemail\nfinancialStatus\nfulfillmentStatus\nprocessedAt\nid\nname\norderNumber\ncustomAttributes {\n key\n value\n}\nsubtotalPriceV2 {\n  amount\n  currencyCode\n}\ntotalPriceV2 {\n  currencyCode\n  amount\n}\nlineItems(first: 250) {\n    nodes {\n        title\n        variant {\n            image {\n                url\n                id\n            }\n            title\n            id\n            sku\n            selectedOptions {\n              name\n              value\n            }\n            product {\n                id\n                title\n                handle\n            }\n        }\n        quantity\n    }\n}\n}\n\n    }\n}\n",
                    variables = RequestID(
                        orderId
                    )
                ), key = "orders_info_${orderId.extractShopifyId("Order")}", fetchStrategy = fetchStrategy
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
                httpMetric.setHttpResponseCode(200)
                val response =
                    ShopifyApi.getInstance().queryOrder(
                        RequestData(
                            query = "\nquery QueryOrderProducts(\$id: [ID!]!) {\n    nodes(ids: \$id) {\n        ... on Order {\ncancelReason\ncanceledAt\ncurrencyCode\ncurrentTotalPrice {\n    currencyCode\n    amount\n}\ncustomerLocale\nstatusUrl\ncustomerUrl\nedited\nemail\nfinancialStatus\nfulfillmentStatus\nprocessedAt\nid\nname\norderNumber\ncustomAttributes {\n key\n value\n}\nsubtotalPriceV2 {\n  amount\n  currencyCode\n}\ntotalPriceV2 {\n  currencyCode\n  amount\n}\nlineItems(first: 250) {\n    nodes {\n        title\n        variant {\n            image {\n                url\n                id\n            }\n            title\n            id\n            sku\n            selectedOptions {\n              name\n              value\n            }\n            product {\n                id\n                title\n                handle\n            }\n        }\n        quantity\n    }\n}\n}\n\n    }\n}\n",
                            variables = RequestID(
                                orderId
                            )
                        ), key = "orders_info_${orderId.extractShopifyId("Order")}", fetchStrategy = fetchStrategy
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
}
