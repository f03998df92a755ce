/*
 * Page component holding filter-group blocks and module settings; its name comes from the
 * settings' menu name, or an empty string when that is null.
 */
package com.calvivel.app.common.viewholder

import com.calvivel.app.repository.vo.CollectionModuleSetting
import com.calvivel.app.repository.vo.Component

class CollectionModuleComponent(
    blocks: List<FilterGroup>,
    settings: CollectionModuleSetting
) : PageBlocksComponent(blocks, Component.TYPE_LP_SCROLL_IMAGE_LIST) {

    val settings: CollectionModuleSetting = settings

    init {
        name = settings.menu_name ?: ""
    }
}
