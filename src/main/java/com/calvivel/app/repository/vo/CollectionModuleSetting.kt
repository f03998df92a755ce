/*
 * Holds the settings of one collection module as a single immutable value: on/off and autoplay
 * switches, layout numbers, colour strings, a begin and end time pair, and link, title and button
 * text.
 */
package com.calvivel.app.repository.vo

/**
 * Only enabled, autoplay, autoplay_speed, margin and style must be given; columns, radius and the
 * Boolean? flags have defaults but are nullable, so they are null when null is passed, and readers
 * must handle that.
 */
data class CollectionModuleSetting(
    val enabled: Boolean,
    val autoplay: Boolean,
    val autoplay_speed: Int,
    val margin: List<Int>?,
    val style: String,
    val columns: Int? = 2,
    val activity_bg_color: String = "",
    val activity_bg_img_url: String = "",
    val activity_text: String = "",
    val activity_text_color: String = "#000000",
    val begin_time: Long = 0,
    val end_time: Long = 0,
    val countdown_bg_color: String = "#000000",
    val countdown_divider_color: String = "#000000",
    val countdown_text_color: String = "#000000",
    val horizontal_gutter: Int = 0,
    val vertical_gutter: Int = 0,
    val link: String = "",
    val mobile_fullscreen: Boolean? = false,
    val show_bottom_text: Boolean? = false,
    val bottom_text_style: Boolean? = false,
    val title: String = "",
    val img_border_color: String = "#000000",
    val menu_name: String = "", //导航文字
    val btn_name: String = "", //按钮文字
    val btn_color: String = "", //按钮字体颜色
    val btn_bgcolor: String = "", //按钮背景色
    val radius: Int? = 10  //圆角大小
)
