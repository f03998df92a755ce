/*
 * Lays out every adapter item in left-to-right rows, wrapping an item to a new row when the
 * running width passes the RecyclerView width. Each new row starts below the tallest item of the
 * row before it, and item widths and the number of rows are not limited.
 */
package com.calvivel.app.ui.search

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class FlowLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        detachAndScrapAttachedViews(recycler)
        var top = 0
        var allwidth = 0
        var lineH = 0
        var allheight = 0
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val itemWidth = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            lineH = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            allwidth += itemWidth

            // The running width already includes this item, so it fits only when its right edge is
            // within the width: with width 1000 and 700 used, a 300-wide item fits but a 301-wide
            // one wraps.
            if (allwidth <= width) {
                layoutDecorated(
                        view,
                        allwidth - itemWidth + lp.leftMargin,
                        top + lp.topMargin,
                        allwidth - lp.rightMargin,
                        top + lineH - lp.bottomMargin)
                allheight = max(allheight, lineH)
            } else {
                // If the row being closed recorded no height, this item's height is used so the
                // new row still moves down.
                if (i > 0) {
                    if (allheight == 0) allheight = lineH
                    top += allheight
                }

                layoutDecorated(
                        view,
                        lp.leftMargin,
                        top + lp.topMargin,
                        itemWidth - lp.rightMargin,
                        top + lineH - lp.bottomMargin)
                // The wrapped item opens the new row, so its width and height seed the running
                // totals.
                allwidth = itemWidth
                allheight = lineH
            }
        }

    }

    override fun isAutoMeasureEnabled(): Boolean = true
}
