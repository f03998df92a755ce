/*
 * Describes a top-level settings row with an icon and text style; its right side shows a switch,
 * an arrow or nothing.
 */
package com.calvivel.app.ui.settings

data class FirstCategoryComponent(
    val iconUrl: String = "",
    private val showSwitch: Boolean = true,
    private val hideRightUi: Boolean = false,
    val textWeight: Int = 500,
    val textSize: Int = 14
) : BaseSettingItem(2201) {

    val isShowSwitch: Boolean
        get() = if (hideRightUi) false else showSwitch

    /**
     * hideRightUi overrides everything; otherwise exactly one of switch and arrow shows, so the
     * defaults give switch true and arrow false.
     */
    val isShowArrow: Boolean
        get() = when {
            hideRightUi -> false
            showSwitch -> false
            else -> true
        }

    // Equality is based on the shared item state, not on the icon or text style.
    override fun equals(other: Any?): Boolean {
        if (other !is FirstCategoryComponent) return false
        return subTitle == other.subTitle && title == other.title &&
            visible == other.visible && checked == other.checked
    }
}
