/*
 * Holds a banner's title, button colors, link and optional payload list as a page component with
 * no child blocks, and parses color strings, returning the given default on any failure.
 */
package com.calvivel.app.common.viewholder

import android.graphics.Color
import com.calvivel.app.repository.vo.Component

class ActionBannerComponent(
        val title: String,
        val btnColor: String,
        val btnBgColor: String,
        val link: String,
        val payloadList: List<Int>?,
        val btnBgColorValue: Int?,
) : PageBlocksComponent(emptyList(), Component.TYPE_LP_BTM_GUIDE) {

    fun parseColorOrDefault(color: String, defaultColor: Int): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Throwable) {
            defaultColor
        }
    }
}
