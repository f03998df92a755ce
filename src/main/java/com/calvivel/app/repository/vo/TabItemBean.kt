package com.calvivel.app.repository.vo

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.calvivel.app.common.util.parseColorOrDefault

data class TabItemBean(val icon: String = "",
                       val selectedIcon: String = "",
                       val selectedTextColor: String = "#000000",
                       val text: String = "",
                       val textColor: String = "#999999") {
    /** Built from the icons once they are loaded; not part of the served config. */
    @Transient var drawable: Drawable? = null
    fun selectedTextColor(): Int = selectedTextColor.parseColorOrDefault(Color.BLACK)
    fun unselectedTextColor(): Int = textColor.parseColorOrDefault(Color.GRAY)
}
