/*
 * Recommendation request body: candidates, context, result size, user and an optional related
 * item.
 */
package com.calvivel.app.repository.byteplus

data class BytePlusRequest(
    val candidate: List<Any>?,
    val context: RequestContext,
    val size: Int,
    val user: User,
    val related_item: RelatedItem? = null
)
