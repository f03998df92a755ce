/*
 * Sends two Shopify Storefront GraphQL requests: a batch product lookup by ID and a customer
 * password reset. Each method builds a RequestData from a fixed query string and its variables,
 * then sends it through ShopifyApi.instance(). It unwraps the response or turns GraphQL and user
 * errors into exceptions. Unless the metric feature flag is off, the call runs inside a Firebase
 * Performance HTTP metric that is started, given a response code and always stopped.
 */
package com.calvivel.app.repository.shopify

import app.analytics2.toErrorCode
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.vo.ActivateAccountVariables
import com.calvivel.app.repository.vo.CustomerResp
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestIDS
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import logging.Logger

object ShopifyRetrofitRepository {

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
        if (AppFeatureFlags.isHttpMetricDisabled() || strategy == FetchStrategy.CACHE_ONLY
            || strategy == FetchStrategy.CACHE_FIRST
        ) {
            val body = ShopifyApi.instance()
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
            metric.setHttpResponseCode(200)
            val body = ShopifyApi.instance()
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
        if (AppFeatureFlags.isHttpMetricDisabled() || strategy == FetchStrategy.CACHE_ONLY
            || strategy == FetchStrategy.CACHE_FIRST
        ) {
            val it = ShopifyApi.instance()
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
            metric.setHttpResponseCode(200)
            val it = ShopifyApi.instance()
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
}
