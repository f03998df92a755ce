/*
 * Shows the heading above a product option choice as a detail component with view type 221. The id
 * is the title at construction, so later changes to title leave the id unchanged.
 */
package com.calvivel.app.ui.detail

/**
 * 商品sku选择的标题
 */
class OptionTitleComponent(
    var title: String,
    val isFromDialog: Boolean
) : DetailComponent(221) {

    init {
        id = title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionTitleComponent) return false
        if (title != other.title) return false
        if (isFromDialog != other.isFromDialog) return false
        return true
    }

    override fun hashCode(): Int {
        return 31 * title.hashCode() + isFromDialog.hashCode()
    }

    override fun toString(): String {
        return "ProductOptionTitleComponent(title=$title, isFromDialog=$isFromDialog)"
    }
}
