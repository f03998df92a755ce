/*
 * Pairs a collection handle string with its numeric collection id.
 */
package com.calvivel.app.repository.vo

data class CollectionHandle(
    val handle:String,
    val collection_id:Long
)
