/*
 * Holds one collection with its products and metafields, and decodes two JSON metafields into
 * lists with Gson. Each parse takes the first non-null metafield with a given key, logs any decode
 * failure with the handle and id, and returns an empty list when the key is missing or decoding
 * fails.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.GsonUtils
import com.google.gson.reflect.TypeToken
import logging.Logger

data class CollectionVo(
    val description: String,
    val handle: String,
    val id: String,
    val title: String,
    val metafields: MutableList<Metafield?> = mutableListOf(),
    val products: Products
) {
    fun parseCollectionFilterConfig(): List<FilterConfigItem> {
        metafields.firstOrNull { it?.key == "product_filters_config" }?.let {
            // Only decoded items whose app_enabled is true are kept, so a config with no enabled
            // filters also gives an empty list.
            return runCatching {
                val type = object : TypeToken<ArrayList<FilterConfigItem>>() {}.type
                GsonUtils.gson.fromJson(it.value, type) as List<FilterConfigItem>
            }.onFailure {
                Logger.e(it, "parseCollectionFilterConfig handle:$handle id:$id")
            }.getOrNull()?.filter { it.app_enabled }.orEmpty()
        } ?: return listOf()
    }

    fun parseCollectionTopConfig(): List<CollectionModule> {
        return metafields.firstOrNull { it?.key == "app_lp_config" }?.let { field ->
            runCatching {
                val type = object : TypeToken<ArrayList<CollectionModule>>() {}.type
                GsonUtils.gson.fromJson(field.value, type) as List<CollectionModule>
            }.onFailure {
                Logger.e(it, "parseCollectionTopConfig handle:$handle id:$id")
            }.getOrNull()
        }.orEmpty()
    }
}
