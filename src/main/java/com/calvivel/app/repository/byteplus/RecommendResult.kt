/*
 * Bundles recommended items with their context; totalCount defaults to 0 and hadMoreData to false.
 */
package com.calvivel.app.repository.byteplus

data class RecommendResult(
    val items: List<RecommendItem>,
    val context: RecommendContext,
    val totalCount: Int = 0,
    val hadMoreData: Boolean = false
)
