/*
 * Second-level menu entry whose checked state lives in a mutable ObservableField, while
 * level2ndCheckedPos defaults to -1.
 */
package com.calvivel.app.ui.multiplecategory

import androidx.databinding.ObservableField

data class LevelSecondInfoBean(
    val levelSecondTitle: String,
    val parentTitle: String,
    val checked: ObservableField<Boolean> = ObservableField(),
    val isScroll: Boolean = false,
    val level2ndCheckedPos: Int = -1
)
