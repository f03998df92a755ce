/*
 * Sets the per-pixel speed LinearSmoothScroller uses from a fixed milliseconds-per-inch value
 * divided by screen density.
 */
package com.calvivel.app.ui.collection

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
    /**
     * At 480 dpi this gives 5 / 480 ≈ 0.0104 ms per pixel, so one inch takes 5 ms at any density.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // The larger the number, the slower the scroller scrolls.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
    }

    companion object {
        private const val MILLISECONDS_PER_INCH: Float = 5.0f
    }
}
