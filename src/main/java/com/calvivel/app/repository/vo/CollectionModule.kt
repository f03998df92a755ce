/*
 * Holds one collection module as parsed data: its id, name, type, settings and child blocks.
 */
package com.calvivel.app.repository.vo

data class CollectionModule(
    val blocks: List<CollectionModuleBlock>,
    val id: String,
    val name: String,
    val settings: CollectionModuleSetting,
    val type: String
) {
    /**
     * Known module type strings. TYPE_INFO_SWIPER is the one the swiper component passes to its
     * base class.
     */
    companion object {
        const val TYPE_BANNER = "banner"
        const val TYPE_PRODUCTS = "products"
        const val TYPE_IMAGE_LIST = "image_list"
        const val TYPE_GROUP_IMAGE_LIST = "new_group_image_list"
        const val TYPE_SCROLL_IMAGE_LIST = "scroll_image_list"
        const val TYPE_FILTER_TAB = "filter_tab"
        const val TYPE_FILTER_SINGLE_TAB = "filter_single_tab"
        const val TYPE_TITLE = "title"
        const val TYPE_BLANK = "blank"
        const val TYPE_COUNT_DOWN = "countdown"
        const val TYPE_INFO_SWIPER = "info_swiper"
        const val TYPE_BOTTOM_GUIDE = "bottom_guide"
    }
}
