/*
 * Smoothly scrolls a RecyclerView at a per-pixel speed that shrinks as screen density grows.
 */
package com.calvivel.app.ui.home

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SmoothScroller internal constructor(context: Context?) :
    LinearSmoothScroller(context) {
    /**
     * For example, at densityDpi 480 this gives 5/480, about 0.0104 ms per pixel.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel, scaled by screen density
        return 5f / displayMetrics.densityDpi
    }
}
