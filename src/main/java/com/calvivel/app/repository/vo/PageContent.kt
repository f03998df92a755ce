/*
 * Holds seven non-null String fields for one page, including its body, handle, id and URL.
 */
package com.calvivel.app.repository.vo

data class PageContent(
    val body: String,
    val title: String,
    val bodySummary: String,
    val createdAt: String,
    val handle: String,
    val id: String,
    val onlineStoreUrl: String
)
