/*
 * Wraps one backend review option module as a list row of view type 702. It builds one OptionBean
 * per configured value and tracks which bean the user picked.
 */
package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.repository.vo.Backend
import com.google.gson.JsonElement

data class OptionComponent(
    val config: Backend.ReviewModuleConfig,
    val item : List<OptionBean> = config.value!!.map { OptionBean(it.name.stringValue()!!, config.key, it.value.intValue()) },
    var selectedOption: OptionBean? = null
) : ReviewItemBase(702) {

    init {
        this.content = config.name
        this.title = config.key
        this.isSelected = config.required == 1
    }

    // Value of the picked option, or -1 when nothing is picked; for example, a selected bean with
    // value 3 gives 3.
    override val maxCount: Int
        get() = item.firstOrNull { it == selectedOption }?.value ?: -1

    override fun toString(): String = "OptionComponent(config=$config, item=$item, selectOpt=$selectedOption)"
}

private fun JsonElement?.stringValue(): String? = this?.takeUnless { it.isJsonNull }?.asString

/**
 * Null or JSON-null reads as 0 here; stringValue gives null instead, which the !! in item turns
 * into an exception for a missing name.
 */
private fun JsonElement?.intValue(): Int = this?.takeUnless { it.isJsonNull }?.asInt ?: 0
