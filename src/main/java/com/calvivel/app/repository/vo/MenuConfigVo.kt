/*
 * Describes one menu node; children nest the same type, forming a tree.
 */
package com.calvivel.app.repository.vo

data class MenuConfigVo(
    val children: List<MenuConfigVo>,
    val handle: String,
    val levels: Int,
    val metafields: MenuMetaFields,
    val title: String,
    val type: String,
    val url: String
)
