package com.calvivel.app.common.util

import android.graphics.Rect

/**
 * A module's padding "left top right bottom" in dp, as pixels. An empty or malformed value gives
 * defaultPadding on the left and right; left and right, when given, replace that side.
 */
fun String.toPaddingRect(left: Int? = null, right: Int? = null, defaultPadding: Int = 0): Rect {
    val values = split(" ").mapNotNull { it.trim().toIntOrNull() }
    val rect = if (values.size == 4) {
        Rect(values[0], values[1], values[2], values[3])
    } else {
        Rect(defaultPadding, 0, defaultPadding, 0)
    }
    left?.let { rect.left = it }
    right?.let { rect.right = it }
    return Rect(
        ScreenUtils.dpToPx(rect.left), ScreenUtils.dpToPx(rect.top),
        ScreenUtils.dpToPx(rect.right), ScreenUtils.dpToPx(rect.bottom)
    )
}
