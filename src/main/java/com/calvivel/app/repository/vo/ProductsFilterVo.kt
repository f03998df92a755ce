/*
 * Describes one filter group: its id, display label and list of selectable options. The companion
 * holds the known filter id strings, split into a "filter.p." group and a "filter.v." group.
 */
package com.calvivel.app.repository.vo

data class ProductsFilterVo(
    val id: String,
    val label: String,
    val values: List<FilterOption>,
) {
    companion object {
        const val FILTER_PRODUCT_TAG = "filter.p.tag"
        const val FILTER_PRODUCT_TYPE = "filter.p.product_type"
        /**
         * This prefix ends with a dot, so it starts a family of ids rather than naming one id. The
         * variant metafield prefix below works the same way.
         */
        const val FILTER_PRODUCT_METAFIELD_PREFIX = "filter.p.m."
        const val FILTER_V_PRICE = "filter.v.price"
        const val FILTER_V_PRICE_MIN = "filter.v.price.min"
        const val FILTER_V_PRICE_MAX = "filter.v.price.max"
        const val FILTER_V_AVAILABILITY = "filter.v.availability"
        const val FILTER_VARIANT_METAFIELD_PREFIX = "filter.v.m."
        const val FILTER_OPTION_COLOR = "filter.v.option.color"
        const val FILTER_OPTION_SIZE = "filter.v.option.size"
    }
}
