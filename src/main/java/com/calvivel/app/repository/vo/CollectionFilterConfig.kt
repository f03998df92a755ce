/*
 * Groups a filter configuration's identity, type, optional settings and ordered blocks.
 */
package com.calvivel.app.repository.vo

data class CollectionFilterConfig(
    val blocks: List<CollectionFilterBlock>,
    val id: String,
    val name: String,
    val settings: Any?,
    val type: String
)
