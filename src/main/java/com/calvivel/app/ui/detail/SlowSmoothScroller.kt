/*
 * A smooth scroller whose speed comes from a fixed value divided by the screen density.
 */
package com.calvivel.app.ui.detail

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // The result is milliseconds per pixel. At 480 dpi, 5/480 gives about 0.0104 ms, so 1000
        // px takes about 10.4 ms.
        return 5f / displayMetrics.densityDpi
    }
}
