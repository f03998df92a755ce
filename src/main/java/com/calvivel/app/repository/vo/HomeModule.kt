/*
 * Describes one home page module: its blocks, settings and a type string matched against the
 * companion constants to decide whether it may be displayed.
 */
package com.calvivel.app.repository.vo

data class HomeModule(
    // 模块内容
    val blocks: List<ModuleBlock>,
    // 模块id 用于区分模块
    val id: String,
    // 模块名字
    val name: String,
    // 模块配置
    val settings: ModuleSettings,
    // 模块类型
    val type: String
) {
    /**
     * 校验模块内容是否满足显示条件
     */
    fun isConfigValid(): Boolean {
        val result = when (type) {
            // Needs at least three blocks with non-empty image URLs, and blocks without one don't
            // count, e.g. four blocks with two images fail.
            TYPE_INFO_SWIPER_V2 -> blocks.isNotEmpty() && blocks.filter { it.imageUrl.isNotEmpty() }.size >= 3
            // Needs at least two image-bearing blocks; every type not listed here always passes.
            TYPE_BEHIND -> blocks.isNotEmpty() && blocks.filter { it.imageUrl.isNotEmpty() }.size >= 2
            else -> true
        }
        return result
    }

    companion object {
        const val TYPE_BANNER = "banner"
        const val TYPE_TITLE = "title"
        const val TYPE_IMAGE_LIST = "image_list"
        const val TYPE_INFO_SWIPER = "info_swiper"
        const val TYPE_INFO_SWIPER_V2 = "info_swiper_v2"
        const val TYPE_BEHIND = "behind"
        const val TYPE_PRODUCTS = "products"
        const val TYPE_FILTER_TAB = "filter_tab"
        const val TYPE_TOP_BAR = "topbar"
        const val TYPE_TITLE_BOTTOM = "bottom_title"
        const val TYPE_COUNT_DOWN = "countdown"
        const val TYPE_TITLE_V2 = "title_v2"
        const val TYPE_PRODUCTS_V2 = "products_v2"
        const val TYPE_BLANK = "blank"

    }
}
