/*
 * Holds top-bar display settings with fallback defaults, and converts a raw TopbarSettings into
 * this typed form.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color

data class TopTitleSettings(
    val app_enabled: Boolean=false,
    val autotime: Int=6,
    val bgcolor: Int=Color.BLACK,
    val color: Int=Color.WHITE,
    val enabled: Boolean=false,
    val radius: Int=6,
) {
    fun getTopTitleDuringTime(): Long {
        // Converts seconds to milliseconds: autotime 3 gives 3000, and zero or less falls back to
        // 6000.
        return if (autotime <= 0) 6000 else autotime * 1000L
    }

    constructor(setting: TopbarSettings) : this(
        setting.app_enabled,
        setting.autotime ?: 6,
        Component.formatColor(setting.bgcolor, Color.BLACK),
        Component.formatColor(setting.color, Color.WHITE),
        setting.enabled,
        setting.radius
    )
}
