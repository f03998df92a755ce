/*
 * Fetches Shopify storefront pages and product details through ShopifyApi's GraphQL queryData
 * call, building the query text from string constants and caching each response under a key
 * derived from the handle or id. Each public method takes one of two paths. When
 * AppFeatureFlags.isEnabled() is true or the strategy reads the cache, it calls directly;
 * otherwise it wraps the call in a Firebase Performance HTTP metric. Product responses pass
 * through extractProduct, which links every variant back to its product, and any failed response
 * surfaces as ShopifyErrorException.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.Md5Utils
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.vo.Error
import com.calvivel.app.repository.vo.PageContent
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.QueryData
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestShopifyVariables
import com.calvivel.app.repository.vo.ShopifyResponse
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import app.analytics2.toErrorCode
import logging.Logger

object ShopifyRetrofitRepository {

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
 {namespace: "Product", key: "product_view_medias"}"""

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
                strategy = strategy,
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
                metric.setHttpResponseCode(200)
                val response: ShopifyResponse<QueryData> = ShopifyApi.getApi().queryData(
                    data = RequestData(
                        query = queryPage,
                        variables = RequestShopifyVariables(handle = handle),
                    ),
                    cacheKey = "page_$handle",
                    strategy = strategy,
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
                RequestShopifyVariables(id = nullIfEmpty(queryId), handle = nullIfEmpty(handle))
            // Cache key example: id "123" with handle "dress" drops the id, hashing "_dress"; id
            // "123" with a null handle hashes "123_".
            val response: ShopifyResponse<QueryData> = ShopifyApi.getApi().queryData(
                data = RequestData(
                    query = queryDetail,
                    variables = veriablesTemp,
                ),
                cacheKey = "product_${Md5Utils.md5((queryId ?: "") + "_" + (handle ?: ""))}",
                strategy = strategy,
            )
            return extractProduct(response)
        } else {
            val metric = Firebase.performance.newHttpMetric(path, "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(200)
                // When both a handle and an id are given, only the handle is queried
                val queryId = if (!handle.isNullOrEmpty() && !id.isNullOrEmpty()) null else id
                val veriables =
                    RequestShopifyVariables(id = nullIfEmpty(queryId), handle = nullIfEmpty(handle))
                val response: ShopifyResponse<QueryData> = ShopifyApi.getApi().queryData(
                    data = RequestData(
                        query = queryDetail,
                        variables = veriables,
                    ),
                    cacheKey = "product_${Md5Utils.md5((queryId ?: "") + "_" + (handle ?: ""))}",
                    strategy = strategy,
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
}
