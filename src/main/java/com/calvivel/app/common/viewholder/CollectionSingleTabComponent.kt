/*
 * A single-tab collection filter item that wraps its filter groups under the single-tab type. It
 * takes its name from the menu name and holds the selected block observably.
 */
package com.calvivel.app.common.viewholder

import androidx.databinding.ObservableField
import com.calvivel.app.repository.vo.CollectionModuleSetting
import com.calvivel.app.repository.vo.Component

class CollectionSingleTabComponent(
    private val moduleId: String,
    blocks: List<FilterGroup>,
    private val settings: CollectionModuleSetting,
    private val curSelectedBlock: ObservableField<Any> = ObservableField()
) : PageBlocksComponent(blocks, Component.TYPE_LP_FILTER_SINGLE_TAB) {

    init {
        // A null menu name gives an empty name.
        name = settings.menu_name ?: ""
    }

    fun getCurSelectedBlock() = curSelectedBlock

    fun getSettings() = settings
}
