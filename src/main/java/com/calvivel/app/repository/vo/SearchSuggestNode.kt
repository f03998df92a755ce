/*
 * Holds one search suggestion and decides from its metafields whether it is hidden from predictive
 * search.
 */
package com.calvivel.app.repository.vo

import logging.Logger

data class SearchSuggestNode(
    val handle: String = "",
    val id: String = "",
    val title: String = "",
    val onlineStoreUrl: String = "",
    val metafields: List<Metafield> = ArrayList()
) {
    fun hideInSearch(): Boolean {
        if (metafields.isEmpty()) {
            return false
        }
        // Only exactly "true" or "false" parse; any other value, such as "TRUE", throws, is
        // logged, and yields false.
        return try {
            metafields
                .firstOrNull { it?.key == "hide_predictive_search" }
                ?.value?.toBooleanStrict() ?: false
        } catch (e: Throwable) {
            Logger.exceptionLogger.e(e, "parse fields failed $metafields")
            false
        }
    }
}
