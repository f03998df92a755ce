/*
 * Search query parameters: unset fields stay null, and the page size defaults to 20.
 */
package com.calvivel.app.repository.vo

data class SearchRequestVariables(
    val query: String? = null,
    val sortKey: String? = null,
    val reverse: Boolean? = null,
    val after: String? = null,
    val first: Int = 20
)
