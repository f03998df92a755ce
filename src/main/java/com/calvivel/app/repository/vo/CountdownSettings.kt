/*
 * Holds the colors, texts, link, margin and time window for a countdown or activity banner, with
 * each color stored as a string. Each color accessor parses its string through
 * parseColorOrDefault, passing a fixed fallback color. The time fields are epoch seconds,
 * converted or compared against the device clock.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color
import com.calvivel.app.common.util.parseColorOrDefault

data class CountdownSettings(
    val activity_bg_color: String = "",
    val activity_bg_img_url: String = "",
    val activity_text: String = "",
    val activity_text_color: String = "#000000",
    val begin_time: Long = 0,
    val countdown_bg_color: String = "#000000",
    val countdown_divider_color: String = "#FFFFFF",
    val countdown_text_color: String = "#000000",
    val detail_now_price_color: String = "#FFFFFF",
    val detail_origin_price_color: String = "#CCCCCC",
    val detail_discount_bg_color: String = "#EB4D3D",
    val end_time: Long = 0,
    val link: String = "",
    val detail_text: String = "",
    val detail_text_color: String = "#FFFFFF",
    val margin: List<Int>? = null,
    val detail_m_bg: ImageConfigInfo? = null,
    val type: String = "countdown",
    val detail_activity_id: Long = 0
) {
    /**
     * Only the exact value "countdown" counts, and the default type makes this true.
     */
    val isCountdown: Boolean get() = type == "countdown"

    /**
     * The fallback passed here can differ from the field's default string, for example GRAY here
     * against the default "#000000".
     */
    fun actTvColor(): Int = activity_text_color.parseColorOrDefault(Color.GRAY)
    fun activityBgColor(): Int = activity_bg_color.parseColorOrDefault(Color.BLACK)

    fun countdownBgColor(): Int = countdown_bg_color.parseColorOrDefault(Color.YELLOW)
    fun countdownTvColor(): Int = countdown_text_color.parseColorOrDefault(Color.BLACK)
    fun detailTvColor(): Int = detail_text_color.parseColorOrDefault(Color.WHITE)
    fun nowPriceTvColor(): Int = detail_now_price_color.parseColorOrDefault(Color.YELLOW)
    fun originPriceTvColor(): Int = detail_origin_price_color.parseColorOrDefault(Color.YELLOW)
    fun discountBgColor(): Int = detail_discount_bg_color.parseColorOrDefault(Color.RED)
    fun dividerTvColor(): Int = countdown_divider_color.parseColorOrDefault(Color.YELLOW)
    /**
     * Converts seconds to milliseconds, for example 1700 becomes 1,700,000, and the default 0
     * stays 0.
     */
    fun endTimeMsec(): Long = end_time * 1000

    // begin_time and end_time are in epoch seconds
    val isValidTime: Boolean get() {
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        // The window includes begin_time but excludes end_time, so with both defaults at 0 this is
        // always false.
        return begin_time <= currentTimeSeconds && currentTimeSeconds < end_time
    }
}
