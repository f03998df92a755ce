package com.calvivel.app.common.viewholder

import com.calvivel.app.repository.vo.CollectionModuleSetting

class CollectionModuleComponent(
    blocks: List<FilterGroup>,
    settings: CollectionModuleSetting
) : PageBlocksComponent(blocks, 1309) {

    val settings: CollectionModuleSetting = settings

    init {
        name = settings.menu_name ?: ""
    }
}
