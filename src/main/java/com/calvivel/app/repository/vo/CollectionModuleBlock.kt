package com.calvivel.app.repository.vo

data class CollectionModuleBlock(
    val filter: String?,
    val image: String,
    val link: String = "",
    val title: String?,
    val selected_image: String = "",
    val spread_all_row: Boolean = false,
    val children: List<CollectionModuleBlock>?,
    val tab_level: Int? = 1 //tab层级， 1 or 2, 1表示一级tab， 2表示二级
) {
    // True when there are no children or any child lacks a filter
    val isChildrenEmpty: Boolean
        get() = children.isNullOrEmpty() || children.any { it.filter.isNullOrEmpty() }

    fun tabLevel(): Int {
        return tab_level ?: if (children != null && children.isNotEmpty()) 1 else 2
    }
}
