/*
 * Sends two GraphQL requests to the storefront API through ShopifyApi: one creates a customer
 * address and one fetches product variants by ID in a single batch. Each method has two branches
 * that issue the same request. If HTTP metrics are disabled, or the fetch strategy is CACHE_ONLY
 * or CACHE_FIRST, the call runs directly. Otherwise it runs inside a Firebase Performance HTTP
 * metric that is started, marked 200, given a classified error code on any throwable, and always
 * stopped. In both branches, top-level errors or missing data become a ShopifyErrorException.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.vo.AddAddressVariables
import com.calvivel.app.repository.vo.AddressNode
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestIDS
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import app.analytics2.toErrorCode
import logging.Logger

/**
 * Stateless singleton: every call builds its request from its arguments alone, so concurrent
 * suspend calls share nothing here.
 */
object ShopifyRetrofitRepository {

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
        return if (AppFeatureFlags.isHttpMetricDisabled() || fetchStrategy == FetchStrategy.CACHE_ONLY
            || fetchStrategy == FetchStrategy.CACHE_FIRST
        ) {
            // The same query text and variables are sent again in the metric branch below, so any
            // change here must be copied there.
            val response = ShopifyApi.instance().createAddress(
                query = RequestData(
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
                    response2.customerAddress.id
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
                metric.setHttpResponseCode(200)
                val response = ShopifyApi.instance().createAddress(
                    query = RequestData(
                        query = "\n        mutation MyMutation(\$address: MailingAddressInput = {address1: \"\", address2: \"\", city: \"\", company: \"\", country: \"\", firstName: \"\", lastName: \"\", phone: \"\", province: \"\", zip: \"\"},\$token:String!) {\n  customerAddressCreate(customerAccessToken: \$token, address: \$address) {\n    userErrors {\n      field\n      message\n    }\n    customerAddress {\n      address1\n      address2\n      city\n      company\n      country\n      firstName\n      lastName\n      id\n      phone\n      province\n      zip\n    }\n  }\n}\n        ",
                        variables = AddAddressVariables(token, addressNode)
                    ), fetchStrategy = fetchStrategy
                )
                if (response.errors.isNullOrEmpty() && response.data != null) {
                    val response2 = response.data?.customerAddressCreate
                    if (response2 != null && response2.userErrors.isEmpty()) {
                        // Returning from inside try still runs the finally block, so the metric is
                        // stopped on this path too.
                        return response2.customerAddress.id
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
        if (AppFeatureFlags.isHttpMetricDisabled() || fetchStrategy == FetchStrategy.CACHE_ONLY
            || fetchStrategy == FetchStrategy.CACHE_FIRST
        ) {
            // Must stay identical to the request in the metric branch, including the metafield
            // identifiers the enrichment below relies on.
            val response = ShopifyApi.instance().queryProductVariants(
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
                return variant.nodes
            } else {
                // Also reached when errors is empty but data is null.
                throw ShopifyErrorException(response.errors)
            }
        } else {
            val metric = Firebase.performance.newHttpMetric(url, "POST")
            try {
                metric.start()
                // As in addAddress, 200 stands unless an exception replaces it.
                metric.setHttpResponseCode(200)
                val response =
                    ShopifyApi.instance().queryProductVariants(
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
                    return variant.nodes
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
}
