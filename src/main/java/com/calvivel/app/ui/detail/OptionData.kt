/*
 * Groups the options of one attribute into a detail component whose view type is passed in, with
 * optional tips. Its id is the first option's name. getSortOrder ranks groups so that color comes
 * first and size comes last.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.ProductOptionTips

/**
 * Sku选择类
 */
class OptionData(
    val optType: String,
    val options: List<OptionItem>,
    type: Int,
    val optionTips: ProductOptionTips?,
) : DetailComponent(type) {

    /**
     * first() throws on an empty list, so options must hold at least one entry.
     */
    init {
        id = options.first().name
    }

    /**
     * 用于排序使用
     * 值越小位置越前
     * color -> 0
     * size -> Int.MAX_VALUE
     * other -> optType 字符数组的最后下标
     */
    fun getSortOrder(): Int {
        return when (optType) {
            "Color" -> {
                0
            }

            "Size" -> {
                Int.MAX_VALUE
            }

            else -> {
                // Other types rank by their last index, which is length minus one. For example,
                // "Fit" gives 2, which places it between color and size.
                optType.toCharArray().lastIndex
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionData) return false

        if (optType != other.optType) return false
        if (options != other.options) return false
        if (type != other.type) return false
        if (optionTips != other.optionTips) return false

        return true
    }

    override fun hashCode(): Int {
        var result = optType.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + type
        result = 31 * result + (optionTips?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductOptionComponent(optType=$optType, options=$options, type_=$type, optionTips=$optionTips)"
    }
}
