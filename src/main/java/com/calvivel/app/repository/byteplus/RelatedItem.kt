/*
 * Wraps the id of a related item as its own typed value.
 */
package com.calvivel.app.repository.byteplus

data class RelatedItem(
    val id: String
)
