/*
 * Wraps a Topbar for display, converting its settings and each of its blocks into typed values.
 */
package com.calvivel.app.repository.vo

import java.util.ArrayList

data class TopTitleVo(
    val blocks: ArrayList<TopTitleBlock> = arrayListOf(),
    val id: String="",
    val name: String="",
    val settings: TopTitleSettings = TopTitleSettings(),
    val type: String=""
)  {
    /**
     * Equality skips type, so two values that differ only in type compare equal; hashCode also
     * leaves type out to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TopTitleVo) {
            return false
        }
        if (id == other.id && name == other.name && settings == other.settings && blocks == other.blocks)
            return true

        return false
    }

    override fun hashCode(): Int {
        var result = blocks.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + settings.hashCode()
        return result
    }

    constructor(topbar: Topbar) : this(
        ArrayList<TopTitleBlock>(), topbar.id, topbar.name,
        TopTitleSettings(topbar.settings), topbar.type
    ) {
        // The primary constructor starts with an empty list, and the blocks are then added here in
        // source order.
        for (block in topbar.blocks) {
            blocks.add(TopTitleBlock(block))
        }
    }

}
