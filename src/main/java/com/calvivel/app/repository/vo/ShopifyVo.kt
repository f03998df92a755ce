/*
 * Turns a product filter into a key-and-values bean for the backend, and defines shared constants
 * for media types, data sources and product option names. The mapping checks the filter's fields
 * in a fixed order and uses only the first one that is set, so a filter with several conditions
 * yields just one key.
 */
package com.calvivel.app.repository.vo

fun ProductFilter.mapToBackendFilter(): Backend.BackendFilterBean {
    var filterKey = ""
    val filterValue = mutableListOf<Any?>()

    // Availability is checked first; true maps to 1 and false to 0.
    if (null != this@mapToBackendFilter.available) {
        filterKey = "filter.v.availability"
        filterValue.add(if (this@mapToBackendFilter.available!!) 1 else 0)
    } else if (!this@mapToBackendFilter.tag.isNullOrEmpty()) {
        filterKey = "filter.p.tag"
        filterValue.add(this@mapToBackendFilter.tag)
    } else if (!this@mapToBackendFilter.productType.isNullOrEmpty()) {
        filterKey = "filter.p.product_type"
        filterValue.add(this@mapToBackendFilter.productType)
    } else if (null != this@mapToBackendFilter.variantOption) {
        // A name equal to the size option, ignoring case, picks the size key; any other name, even
        // null, falls to the color key.
        filterKey = if (PRODUCT_OPT_SIZE.equals(this@mapToBackendFilter.variantOption?.name, ignoreCase = true)) {
            "filter.v.option.size"
        } else {
            "filter.v.option.color"
        }
        filterValue.add(this@mapToBackendFilter.variantOption?.value)
    } else if (null != this@mapToBackendFilter.price) {
        filterKey = "filter.v.price"
        // Missing bounds become 1 and 71, so the price value list always has two entries.
        filterValue.add(this@mapToBackendFilter.price!!.min?.toInt() ?: 1)
        filterValue.add(this@mapToBackendFilter.price!!.max?.toInt() ?: 71)
    } else if (null != this@mapToBackendFilter.productMetafield) {
        // The key joins namespace and key, e.g. namespace custom and key fabric give
        // filter.p.m.custom.fabric.
        filterKey = "filter.p.m." + this@mapToBackendFilter.productMetafield!!.namespace + "." + this@mapToBackendFilter.productMetafield!!.key
        filterValue.add(this@mapToBackendFilter.productMetafield!!.value)
    } else if (null != this@mapToBackendFilter.variantMetafield) {
        filterKey = "filter.v.m." + this@mapToBackendFilter.variantMetafield!!.namespace + "." + this@mapToBackendFilter.variantMetafield!!.key
        filterValue.add(this@mapToBackendFilter.variantMetafield!!.value)
    }

    // With no field set, the bean carries the initial empty key and an empty value list.
    return Backend.BackendFilterBean(
        key = filterKey,
        value = filterValue
    )
}

const val TYPE_SHOPIFY_IMAGE = "IMAGE"
const val TYPE_SHOPIFY_VIDEO = "VIDEO"

const val IMAGE_TYPE = 1
const val VIDEO_TYPE = 2

const val DATA_SOURCE_BYTEDANCE = "ByteDance"
const val DATA_SOURCE_BYTEM = "Bytem"

const val DATA_SOURCE_SHOPIFY = "Shopify"

// product option names
const val PRODUCT_OPT_INSEAM = "Inseam"
const val PRODUCT_OPT_GIFT_CARD = "Title"
const val PRODUCT_OPT_SIZE = "Size"
const val PRODUCT_OPT_COLOR = "Color"
