/*
 * Holds the shared state of a settings row: plain text and selection fields, plus observable
 * visibility and checked flags that bindings can watch through the setters below.
 */
package com.calvivel.app.ui.settings

import androidx.databinding.ObservableBoolean
import com.calvivel.app.common.viewholder.Component2

abstract class BaseSettingItem(componentId: Int) : Component2(componentId) {
    var title = ""
    var summary: CharSequence = ""
    var subTitle = ""
    var isSelected = false
    val visible = ObservableBoolean(true)
    val checked = ObservableBoolean(false)

    fun isVisible() = visible.get()

    fun setVisible(isVisible: Boolean) {
        visible.set(isVisible)
    }

    fun setChecked(isChecked: Boolean) {
        checked.set(isChecked)
    }
}
