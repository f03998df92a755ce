package com.calvivel.app.common.viewholder

import androidx.databinding.ObservableField
import com.calvivel.app.repository.vo.CollectionModuleSetting

class CollectionModule2(
    private val moduleId: String,
    blocks: List<FilterGroup>,
    private val settings: CollectionModuleSetting,
    private val curSelectedBlock: ObservableField<Any> = ObservableField()
) : PageBlocksComponent(blocks, 1307) {

    init {
        name = settings.menu_name ?: ""
    }

    fun getCurSelectedBlock() = curSelectedBlock

    fun getSettings() = settings
}
