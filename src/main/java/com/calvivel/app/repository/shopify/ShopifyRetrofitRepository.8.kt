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
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.Md5Utils
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.vo.BatchProducts
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductHandlesVariables
import com.calvivel.app.repository.vo.RequestData
import app.analytics2.toErrorCode
import logging.Logger

/**
 * A singleton with no fields of its own, so every call works only on locals and the shared
 * ShopifyApi.api instance.
 */
object ShopifyRetrofitRepository {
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
        if (AppFeatureFlags.isCacheEnabled()
            || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY
            || strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            //no APM
            val api = ShopifyApi.api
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
                .queryProductsByHandles(request, respKey, strategy = strategy)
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
            return t9.a_2.a(m9.a_2.a).newHttpMetric(metricUrl, "POST").run {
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
                    setHttpResponseCode(200)
                    // Same API instance as the plain branch, so both paths share whatever caching
                    // queryProductsByHandles applies to the key.
                    val api = ShopifyApi.api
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

}
