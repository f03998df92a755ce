/*
 * Wraps filter groups as a group-image-list page-blocks component named from its collection module
 * settings.
 */
package com.calvivel.app.common.viewholder

import com.calvivel.app.repository.vo.CollectionModuleSetting
import com.calvivel.app.repository.vo.Component

class SimpleCollectionModule(
    blocks: List<FilterGroup>,
    private val settings: CollectionModuleSetting,
) : PageBlocksComponent(blocks, Component.TYPE_LP_GROUP_IMAGE_LIST) {

    init {
        // A null menu name falls back to an empty string.
        name = settings.menu_name ?: ""
    }

    fun getSettings() = settings
}
