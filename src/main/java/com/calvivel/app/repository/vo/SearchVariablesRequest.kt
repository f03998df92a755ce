/*
 * Bundles search query variables; null fields stay unset, and the page size defaults to 20.
 */
package com.calvivel.app.repository.vo

data class SearchVariablesRequest(
    val query: String? = null,
    val sortKey: String? = null,
    val reverse: Boolean? = null,
    val after: String? = null,
    val first: Int = 20,
    val filters: List<ProductFilter>? = null
)
