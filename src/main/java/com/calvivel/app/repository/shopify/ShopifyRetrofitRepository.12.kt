/*
 * Fetches one page of a collection's products through a GraphQL request and returns the collection
 * with its products prepared for display. The request variables, a cache key and an optional HTTP
 * performance metric are built first, then the query is sent through ShopifyApi with the caller's
 * fetch strategy. A response with errors or no collection is turned into a thrown
 * ShopifyErrorException. Each product is then tagged with its collection and search context and
 * has its metafields parsed before the collection is returned.
 */
package com.calvivel.app.repository.shopify

import app.analytics2.toErrorCode
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.Md5Utils
import com.calvivel.app.common.util.extractCollectionId
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.vo.AppliedFilterContent
import com.calvivel.app.repository.vo.CollectionRequestVariables
import com.calvivel.app.repository.vo.CollectionVo
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.SortVo
import crashreport.CrashReporterRef
import logging.Logger
import perfmonitor.PerformanceMonitor

/**
 * Single shared instance; the private constructor means callers always go through instance.
 */
class ShopifyRetrofitRepository private constructor() {
    companion object {
        val instance = ShopifyRetrofitRepository()
    }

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
        appliedFilterContents: List<AppliedFilterContent>?,
        strategy: FetchStrategy,
        withTopConfig: Boolean,
        searchContent: String?
    ): CollectionVo? {
        val metricUrl = "https://shopify.app/collections/$handle"
        val fetchStrategy = strategy
        // No HTTP metric is recorded when the flag is on or the response may come from the cache
        val useRetrofit = AppFeatureFlags.USE_NEW_HTTP_ENGINE ||
            fetchStrategy == FetchStrategy.CACHE_ONLY ||
            fetchStrategy == FetchStrategy.CACHE_FIRST
        // Only unsorted, unfiltered pages get a cache key
        val cacheKey = if (cursor.isNullOrEmpty() && (sortVo == null || sortVo.sortKey == "COLLECTION_DEFAULT") && appliedFilterContents.isNullOrEmpty()) {
            "collection_" + Md5Utils.md5("${id.orEmpty()}_${handle.orEmpty()}_${cursor.orEmpty()}")
        } else
            ""

        // The metric is created only when useRetrofit is false, so every metric call below is
        // null-safe.
        val metric = if (useRetrofit) null else PerformanceMonitor.performanceFor(
            CrashReporterRef.instance,
        )
            .newHttpMetric(metricUrl, "POST")
        try {
            metric?.start()
            // The code is set to 200 before the request and is overwritten only in the catch
            // block, so a successful call reports 200.
            metric?.setHttpResponseCode(200)
            // Empty strings become null, and an empty filter list becomes null through takeIf. For
            // example, a first page with cursor "" and filters emptyList() sends neither an after
            // value nor a filters value.
            val requestVariables = CollectionRequestVariables(
                handle.nullIfEmpty(),
                id.nullIfEmpty(),
                sortVo?.sortKey,
                sortVo?.reversed,
                cursor = cursor.nullIfEmpty(),
                first = pageSize,
                filters = appliedFilterContents?.takeIf { it.isNotEmpty() },
                withTopConfig = withTopConfig,
            )
            Logger.tree.debug("queryCollectionProducts variables: ${GsonUtils.gson.toJson(requestVariables)}")
            // The withTopConfig variable drives the @include directive, so collection metafields
            // are requested only when it is true. Product media, options and variants are each
            // capped at 250 entries. The cache key and the strategy are passed through unchanged.
            val result = ShopifyApi.api.queryCollection(
                data = RequestData(
                    "\nquery CollectionProducts(\$handle:String,\$id:ID,\$sortKey:ProductCollectionSortKeys,\$reverse:Boolean, \$filters: [ProductFilter!], \$first:Int, \$after:String,\$withTopConfig:Boolean!){\n collection(handle: \$handle, id:\$id) {\n   id\n   description\n   handle\n   title\n    metafields(\n      identifiers: [\n        { namespace: \"Collection\", key: \"app_lp_config\" }\n        { namespace: \"Collection\", key: \"product_filters_config\" }\n      ]\n    )\n    @include(if:\$withTopConfig) {\n      createdAt\n      description\n      id\n      namespace\n      key\n      updatedAt\n      value\n      type\n    }\n   products (first: \$first,after:\$after, sortKey: \$sortKey,reverse: \$reverse, filters:\$filters) {\n     nodes {\nproductType\nid\ntitle\ntags\ncreatedAt\nmedia(first: 250) {\n  nodes {\n    mediaContentType\n    id\n   ... on Video {\n       id\n       mediaContentType\n       sources {\n           format\n           height\n           url\n           mimeType\n           width\n       }\n   }\n   previewImage {\n        height\n        id\n        url\n        width\n        altText\n    }\n  }\n}\noptions(first: 250) {\n  id\n  name\n  values\n}\nmetafields(identifiers: [{namespace: \"Product\", key: \"product_activitys_configs\"},{namespace: \"Product\", key: \"reviews\"},{ namespace: \"Product\", key: \"skc_picture_urls\" },{ namespace: \"Product\", key: \"collection_pictures\" },{ namespace: \"Product\", key: \"product_images_ab_test\" },{ namespace: \"Product\", key: \"sku_arriva_date\" },{ namespace: \"Product\", key: \"skc_attributes\" }]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\navailableForSale\nhandle\ncompareAtPriceRange {\n   maxVariantPrice {\n     amount\n     currencyCode\n   }\n   minVariantPrice {\n     amount\n     currencyCode\n   }\n }\n priceRange {\n   minVariantPrice {\n     currencyCode\n     amount\n   }\n   maxVariantPrice {\n     currencyCode\n     amount\n   }\n }\nvariants(first: 250) {\n  nodes {\n    \navailableForSale\nbarcode\nimage {\n  id\n  height\n  width\n  url\n}\ncurrentlyNotInStock\nid\nquantityAvailable\nrequiresShipping\nsku\ntitle\nweight\nweightUnit\nmetafields(identifiers: [{namespace: \"Product\", key: \"base_color\"},{namespace: \"Product\", key: \"sales_country_list\"}]) {\n  createdAt\n  description\n  id\n  namespace\n  key\n  updatedAt\n  value\n  type\n}\npriceV2 {\n  amount\n  currencyCode\n}\ncompareAtPriceV2 {\n  amount\n  currencyCode\n}\nselectedOptions {\n  name\n  value\n}\n    \n  }\n}\n}\n\n     pageInfo {\n       endCursor\n       hasNextPage\n     }\n   }\n }\n}\n",
                    requestVariables,
                ),
                key = cacheKey,
                strategy = fetchStrategy,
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
                it.searchContent = searchContent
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

}
