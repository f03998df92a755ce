/*
 * Turns a menu config tree into a category tree of the same shape.
 */
package com.calvivel.app.repository.vo

data class CategoryInfo(
    val children: List<CategoryInfo>,
    val handle: String,
    val levels: Int,
    val metafields: CategoryMetaFields,
    val title: String,
    val type: String,
    val url: String
) {
    /**
     * Children recurse into this constructor; only url, via Component.formatLink, and metafields
     * are transformed rather than copied.
     */
    constructor(menuConfigVo: MenuConfigVo) : this(
        children = menuConfigVo.children.map { CategoryInfo(it) },
        handle = menuConfigVo.handle,
        levels = menuConfigVo.levels,
        metafields = CategoryMetaFields(menuConfigVo.metafields),
        title = menuConfigVo.title,
        type = menuConfigVo.type,
        url = Component.formatLink(menuConfigVo.url)
    )
}
