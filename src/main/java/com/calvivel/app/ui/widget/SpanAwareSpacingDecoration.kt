/*
 * Spaces the one-span items of a two-column grid that also holds two-span rows. Items with any
 * other span size get no offsets. The column of an item is found by replaying the span sizes of
 * every earlier item, so each call costs time in proportion to its position.
 */
package com.calvivel.app.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

class SpanAwareSpacingDecoration(
    private val sizeLookUp: GridLayoutManager.SpanSizeLookup,
    private val spacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        try {
            val spanSize = sizeLookUp.getSpanSize(position)
            if (spanSize != 1) return // 只处理占一半的 item
        } catch (e: Throwable) {
            Logger.log("getSpanSize error " + e)
            return
        }
        var column = 0
        // A two-span item resets to column 0 and a one-span item flips the column. For example,
        // sizes [2,1,1,1] give column 0 at position 3.
        for (i in 0 until position) {
            val size = sizeLookUp.getSpanSize(i)
            if (size == 2) column = 0 else column = (column + 1) % 2
        }

        if (column == 0) {
            outRect.left = spacing
            // Outer edges get full spacing and inner edges get half, so two neighbours' inner
            // halves add up to spacing.
            outRect.right = spacing / 2
        } else {
            outRect.right = spacing
            outRect.left = spacing / 2
        }

        // With includeEdge the vertical gap is split between top and bottom; without it, the whole
        // gap goes below.
        outRect.top = if (includeEdge) verticalSpacing / 2 else 0
        outRect.bottom = if (includeEdge) verticalSpacing / 2 else verticalSpacing
    }
}
