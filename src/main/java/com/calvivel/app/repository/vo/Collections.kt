/*
 * Wraps a list of SuggestNode entries under a nodes field.
 */
package com.calvivel.app.repository.vo

data class Collections(
    val nodes: List<SuggestNode>
)
