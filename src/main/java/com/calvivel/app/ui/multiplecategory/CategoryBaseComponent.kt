/*
 * Holds the fields shared by the category page components and turns them into an analytics map.
 */
package com.calvivel.app.ui.multiplecategory

import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.repository.vo.Component
import com.calvivel.app.repository.vo.ImageSize

abstract class CategoryBaseComponent(viewType: Int) : BaseComponent(viewType) {
    /**
     * 模块在整个页面中的index
     */
    var index: Int = 0

    /**
     * parent在左侧一级菜单中的index
     */
    var parentIndex: Int = 0
    var title: String = ""
    var link: String = ""
    var parentName: String = ""
    var paddings: List<Int>? = listOf(8, 8, 8, 8)
    var style = "title"
    var mediaUrl: String = ""
    var imageSize: ImageSize? = Component.parseUrlImageSize("")

    /**
     * The result always holds title, parent, indexes, link, style, adPosPercent and mediaUrl. The
     * event_type key is added only when eventName is non-empty, so the default leaves it out. The
     * map is mutable, so callers can add keys.
     */
    fun toReportMap(eventName: String = "", adPosPercent: Float): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
            "title_name" to title,
            "parent_name" to parentName,
            "parent_index" to parentIndex,
            "index" to index,
            "click_url" to link,
            "type" to style,
            "ad_pos_percent" to adPosPercent,
            "media_url" to mediaUrl,
        ).apply {
            if (eventName.isNotEmpty()) {
                put("event_type", eventName)
            }
        }
    }
}
