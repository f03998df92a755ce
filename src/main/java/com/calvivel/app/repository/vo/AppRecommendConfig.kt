package com.calvivel.app.repository.vo

/** Where the recommendation service replaces the storefront order: home, detail and the listed landing pages. */
data class AppRecommendConfig(
    val home_enable: Boolean = false,
    val detail_enable: Boolean = false,
    val lp_enable: Boolean = false,
    val lp_handles: List<String>? = null,
    /** Storefront filter key (e.g. `filter.v.availability`) → the recommendation service's filter name. */
    val filter_mapping: Map<String, String>? = null
) {
    /** Landing page [handle] is on when all pages are, or when it is listed. */
    fun isEnableLp(handle: String): Boolean = lp_enable || lp_handles?.contains(handle) == true
}
