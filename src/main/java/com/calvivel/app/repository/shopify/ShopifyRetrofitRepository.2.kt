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
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestID
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import app.analytics2.toErrorCode
import logging.Logger

/**
 * Repository object that queries the Shopify storefront API.
 */
object ShopifyRetrofitRepository {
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
        val url = "https://shopify.app/product_recommend/" + extractProductId(uri)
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
        if (AppFeatureFlags.isFSFlag() || strategy === HttpCachePolicy.FetchStrategy.CACHE_ONLY || strategy === HttpCachePolicy.FetchStrategy.CACHE_FIRST) {
            val apiService = ShopifyApi.getInstance()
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
                    if (inFilterIds.contains(extractProductId(product.id))) {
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
                product.parentProId = extractProductId(uri)
                product.parseMetafields()
            }
            val result: MutableList<Product?> = ArrayList<Product?>()
            for (product in productsWithoutInFilter) {
                // A null value fails this test just as false does, so only products explicitly
                // marked deliverable are returned.
                if (product.isProductCanDelivery == true) {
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
                metric.setHttpResponseCode(200)
                val apiService = ShopifyApi.getInstance()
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
                        if (inFilterIds.contains(extractProductId(product.id))) {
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
                    product.parentProId = extractProductId(uri)
                    product.parseMetafields()
                }
                val result: MutableList<Product?> = ArrayList<Product?>()
                for (product in productsWithoutInFilter) {
                    if (product.isProductCanDelivery == true) {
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
}
