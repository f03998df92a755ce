/*
 * Search title item whose id is its text, with an Int type and optional handle.
 */
package com.calvivel.app.ui.search

import com.calvivel.app.common.viewholder.Component2

data class SearchTitleComponent(
    val text: String,
    val funType: Int,
    val collectionHandle: String? = null
) : Component2(1710) {

    init {
        // Two items with the same text get the same id.
        id = text
    }
}
