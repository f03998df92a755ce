/*
 * Puts a fixed gap under every item in a vertical list and leaves horizontal lists without
 * offsets. spacing and firstOffset act only as defaults for bottomOffset. For example,
 * SimpleSpacingDecoration(VERTICAL, 8) yields an 8-pixel bottom gap.
 */
package com.calvivel.app.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Simple Spacing Decoration for RecyclerView
 *
 * @param orientation         - HORIZONTAL or VERTICAL
 * @param bottomOffset        - This is spacing below each item in VERTICAL orientation
 */
class SimpleSpacingDecoration(
    orientation: Int,
    private val spacing: Int,
    private val firstOffset: Int = spacing,
    private var bottomOffset: Int = firstOffset
): RecyclerView.ItemDecoration() {
    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
        const val VERTICAL = RecyclerView.VERTICAL
    }

    private var orientation: Int = 0

    init {
        setOrientation(orientation)
    }

    private fun setOrientation(orientation: Int) {
        // Any value other than the two constants throws IllegalArgumentException during
        // construction.
        require(!(orientation != HORIZONTAL && orientation != VERTICAL)) { "Invalid orientation. It should be either HORIZONTAL or VERTICAL" }
        this.orientation = orientation
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)

        if (orientation == VERTICAL) {
            // Top, left and right stay as RecyclerView passed them in.
            outRect.bottom = bottomOffset
        }
    }
}
