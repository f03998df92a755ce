package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.repository.vo.Backend

data class OptionComponent(
    val config: Backend.ReviewModuleConfig,
    val item : List<OptionBean> = config.value!!.map { OptionBean(it.name.stringValue()!!, config.key, it.value.intValue()) },
    var selectedOption: OptionBean? = null
) : ReviewItemBase(702) {

    init {
        this.content = config.name
        this.title = config.key
        this.selected = config.required == 1
    }

    override fun getMaxCount(): Int {
        return item.firstOrNull { it == selectedOption }?.value ?: -1
    }

    override fun toString(): String = "OptionComponent(config=$config, item=$item, selectOpt=$selectedOption)"
}
