/*
 * Smooth-scrolls the comment list at a fixed density-scaled speed and expands the fragment's app
 * bar once scrolling stops.
 */
package com.calvivel.app.ui.detail.review

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class CommentSmoothScroller(fragment: CommentListFragment, context: Context) : LinearSmoothScroller(context) {
    private val fragment = fragment
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 480 dpi this is about 0.0104 ms per pixel.
        return 5f / displayMetrics.densityDpi
    }

    override fun onStop() {
        super.onStop()
        // 回到顶部时展开toolbar
        fragment.binding?.appBar?.setExpanded(true)
    }
}
