package com.calvivel.app.common.viewholder

import android.graphics.Color

class ActionBannerComponent(
        val title: String,
        val btn_color: String,
        val btn_bg_color: String,
        val link: String,
        val payloadList: List<LegoLayout>,
        val btnBgColorValue: Int?,
) : PageBlocksComponent(emptyList(), 1306) {

    fun parseColorOrDefault(color: String, defaultColor: Int): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Throwable) {
            defaultColor
        }
    }
}
