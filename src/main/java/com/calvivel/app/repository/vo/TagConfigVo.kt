/*
 * Holds one tag's display settings. The secondary constructor copies a TabConfigVo field by field
 * and passes both colours through Component.formatColor.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color

data class TagConfigVo constructor(
    val bg_color: Int,
    val display: String,
    val enabled: Boolean,
    val tag: String,
    val text_color: Int
) {
    /**
     * White is the second argument for the background colour and black for the text colour.
     */
    constructor(topbar: TabConfigVo) : this(
        bg_color = Component.formatColor(
            topbar.bg_color,
            Color.WHITE
        ),
        display = topbar.display,
        enabled = topbar.enabled,
        tag = topbar.tag,
        text_color = Component.formatColor(
            topbar.text_color,
            Color.BLACK
        )
    )
}
