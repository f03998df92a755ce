/*
 * Divider row of view type 4, by default a light grey band 8dp high.
 */
package com.calvivel.app.common.viewholder

import android.graphics.Color
import com.calvivel.app.common.util.ScreenUtils

data class DividerComponent(val bgColor: Int = Color.rgb(0xf5, 0xf5, 0xf5), val height: Int = ScreenUtils.dp(8)) : Component2(4) {
}
