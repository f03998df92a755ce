package com.calvivel.app.ui.settings

data class SedCategoryComponent(
    private val text: String = ""
) : BaseSettingItem(2202) {

    // Equality is based on the shared item state, not on the text.
    override fun equals(other: Any?): Boolean {
        if (other !is SedCategoryComponent) return false
        return subTitle == other.subTitle && title == other.title &&
            visible == other.visible && checked == other.checked
    }
}
