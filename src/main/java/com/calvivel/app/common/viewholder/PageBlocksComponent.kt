/*
 * Base for components that hold a list of filter blocks and build analytics tracking maps, either
 * for the whole module or for one of its blocks.
 */
package com.calvivel.app.common.viewholder

import com.calvivel.app.repository.vo.link
import com.calvivel.app.repository.vo.mediaUrl

abstract class PageBlocksComponent(
    private val blocks: List<FilterGroup>,
    type: Int,
) : Component2(type) {

    var name: String = ""

    fun getBlocks() = blocks

    /**
     * With no block, the index is used as is and the type is module. With a block, its 1-based
     * list position is appended. For example, index 2 and the third block give web_module_number
     * "2.3" and model_index "3". A block not in the list gets position 0.
     */
    fun buildTrackingParams(
        adPosPercent: Float = 0f,
        block: FilterGroup? = null,
        index: Int = 1
    ): Map<String, Any> {
        return mapOf(
            "page_code" to "商品集合页",
            "module_name" to name,
            "web_resource_id" to "",
            "web_module_number" to if (block == null) index.toString() else "$index.${blocks.indexOf(block) + 1}",
            "model_index" to if (block != null) (blocks.indexOf(block) + 1).toString() else index.toString(),
            "module_type" to if (block == null) "module" else "item",
            "skip_page_url" to if (block == null) "" else block.link() ?: "",
            "media_url" to (if (block != null) block.mediaUrl() else ""),
            "ad_pos_percent" to adPosPercent
        )
    }
}
