/*
 * Converts a list of product filters into a flat request-parameter map, using the
 * product-recommend filter mapping in the current global config. Price bounds and availability go
 * under fixed or defaulted keys as strings. The other fields become internal keys that are
 * translated through the mapping, and their values are collected into lists, so several filters
 * can add values to one key.
 */
package com.calvivel.app.common.source

import android.util.ArrayMap
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.ProductFilter
import logging.Logger
import java.util.ArrayList
import java.util.Locale

/**
 * 将自定义 [ProductFilter] 列表转换为 ByteDance 所需的 filter 键值对。
 * @return ByteDance 所需的 filter 键值对
 */
fun List<ProductFilter>.mapToByteDanceFilter(): Map<String, Any> {
    val config = GlobalConfigMgr.getGlobalConfigLiveData().value
    // With no config value yet or no mapping, an empty map is returned and even price bounds are
    // not sent.
    val filterMapping = config?.product_recommend?.filter_mapping ?: return emptyMap()
    val result: MutableMap<String, Any> = ArrayMap()
    for (filter in this) {
        filter.price?.min?.let {
            // A later filter with a bound overwrites an earlier one, and a min of 10 becomes
            // "10.0".
            result["filter_price_start"] = it.toFloat().toString()
        }
        filter.price?.max?.let {
            result["filter_price_end"] = it.toFloat().toString()
        }
        filter.available?.let {
            // Any non-null value, false included, writes "false".
            val key = filterMapping["filter.v.availability"] ?: "filter_out_of_stock"
            result[key] = "false"
        }
        val otherFields: MutableList<Pair<String, Any>> = ArrayList()
        filter.productType?.let { otherFields.add("filter.p.product_type" to it) }
        filter.tag?.let { otherFields.add("filter.p.tag" to it) }
        filter.productMetafield?.let {
            otherFields.add("filter.p.m.${it.namespace}.${it.key}" to it.value)
        }
        filter.variantMetafield?.let {
            otherFields.add("filter.v.m.${it.namespace}.${it.key}" to it.value)
        }
        filter.variantOption?.let {
            otherFields.add("filter.v.option.${it.name.lowercase(Locale.US)}" to it.value)
        }
        for ((key, value) in otherFields) {
            val bd = filterMapping[key]
            if (bd == null) {
                continue
            }
            val existing = result[bd] ?: ArrayList<Any>()
            // A mapped key that already holds a string from the price or availability steps keeps
            // that string, and this value is not added.
            if (existing is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                (existing as ArrayList<Any>).add(value)

                result[bd] = existing
            }
        }
    }
    Logger.i("$this mapToByteDanceFilter: $result")
    return result
}
