package com.calvivel.app.common.viewholder

import com.calvivel.app.repository.vo.CollectionModuleSetting

class SimpleCollectionModule(
    blocks: List<FilterGroup>,
    private val settings: CollectionModuleSetting,
) : PageBlocksComponent(blocks, 1308) {

    init {
        name = settings.menu_name ?: ""
    }

    fun getSettings() = settings
}
