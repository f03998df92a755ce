/*
 * Vertical category item of view type 1503 whose tag text and colors are exposed through derived
 * getters; a tag color that parseColorOrDefault cannot read falls back to black.
 */
package com.calvivel.app.ui.multiplecategory

import android.graphics.Color
import com.calvivel.app.common.util.parseColorOrDefault

data class CategoryVertComponent(
    val titleEnable: Boolean,
    private val tagTitle: String,
    private val tagTitleColor: String,
    private val tagBgColor: String
) : CategoryBaseComponent(1503) {
    val hasTagTitle
        get() = tagTitle.isNotEmpty()
    val tagTitleColorValue get() = tagTitleColor.parseColorOrDefault(Color.BLACK)
    val tagBgValue get() = tagBgColor
    val showTag get() = tagTitle
}
