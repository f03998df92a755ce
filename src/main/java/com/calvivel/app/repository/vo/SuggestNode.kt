/*
 * One suggestion entry; isCollections and keyword stay mutable after creation.
 */
package com.calvivel.app.repository.vo

data class SuggestNode(
        val handle: String,
        val id: String,
        val title: String,
        var isCollections: Boolean,
        var keyword: String = ""
)
