/*
 * Arranges items in left-to-right rows that wrap when the running row width passes the
 * RecyclerView width, with each item width capped and at most five rows. Each pass scraps all
 * views, then walks positions in order, tracking the running width, the tallest item in the
 * current row and the row number. The last adapter position is held back as an indicator. In fold
 * mode it is placed on the second row after the last item that fits, and layout stops there.
 */
package com.calvivel.app.ui.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.common.util.ScreenUtils
import logging.Logger
import kotlin.math.max
import kotlin.math.min

class FlowFoldLayoutManager : RecyclerView.LayoutManager() {
    /**
     * Read only by onLayoutChildren, so a change shows on the next layout pass.
     */
    private var fold = true

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    fun setFold(fold: Boolean) {
        this.fold = fold
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        Logger.exceptionLogger.log("isFold:$fold")
        // Caps each item at half the screen width less 90dp; on a 1080px screen at density 3 that
        // is (1080 - 270) / 2 = 405px.
        val maxItemWidth = ((ScreenUtils.DensityUtils.getScreenWidth() - ScreenUtils.DensityUtils.dp2px(90.0f)) / 2).toInt()
        detachAndScrapAttachedViews(recycler)
        // Room kept at the end of the second row for the indicator when folded.
        val more = ScreenUtils.DensityUtils.dp2px(50.0f).toInt()
        // The last item is only placed as a trailing indicator on the second line while folded.
        val finalView = recycler.getViewForPosition(itemCount - 1)
        var top = 0
        var allwidth = 0
        var lineH = 0
        var allheight = 0
        var currentLine = 1
        for (i in 0 until itemCount) {
            // Stops before the last position, so that item is laid out only by the fold branch
            // below.
            if (i == itemCount - 1) return
            val view = recycler.getViewForPosition(i)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            measureChildWithMargins(view, 0, 0)
            val itemWidth = min(
                    maxItemWidth,
                    getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin)
            lineH = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            allwidth += itemWidth

            val nextView: View?
            var itemWidthN: Int
            // Measures the following item only when it is a regular item, not the indicator;
            // otherwise nextView stays null, which keeps the fold branch from firing.
            if (i + 1 < itemCount && i + 1 != itemCount - 1) {
                nextView = recycler.getViewForPosition(i + 1)
                measureChildWithMargins(nextView, 0, 0)
                val lpN = nextView.layoutParams as RecyclerView.LayoutParams
                itemWidthN = min(
                        maxItemWidth,
                        getDecoratedMeasuredWidth(nextView) + lpN.leftMargin + lpN.rightMargin)
            } else {
                nextView = null
                itemWidthN = 0
            }
            // Folds when the current item fits with the reserved room but the next would not: with
            // width 1000, more 150, allwidth 800 and a next item of 300, 950 fits and 1250 does
            // not.
            if (fold
                    && currentLine == 2
                    && nextView != null
                    && allwidth + more <= width
                    && allwidth + more + itemWidthN > width) {
                addView(view)
                layoutDecorated(
                        view,
                        allwidth - itemWidth + lp.leftMargin,
                        top + lp.topMargin,
                        allwidth - lp.rightMargin,
                        top + lineH - lp.bottomMargin)

                measureChildWithMargins(finalView, 0, 0)
                addView(finalView)

                // The indicator sits right after the current item in a fixed 40dp by 28dp box, not
                // its measured size.
                layoutDecorated(
                        finalView,
                        allwidth,
                        top + lp.topMargin,
                        allwidth + ScreenUtils.DensityUtils.dp2px(40.0f).toInt(),
                        top + ScreenUtils.DensityUtils.dp2px(28.0f).toInt())
                return
            } else {
                addView(view)
                if (allwidth <= width) {
                    layoutDecorated(
                            view,
                            allwidth - itemWidth + lp.leftMargin,
                            top + lp.topMargin,
                            allwidth - lp.rightMargin,
                            top + lineH - lp.bottomMargin)
                    allheight = max(allheight, lineH)
                } else {
                    // An item that would open a sixth row ends the pass.
                    if (currentLine >= 5) return
                    currentLine++
                    top += if (allheight == 0) lineH else allheight
                    layoutDecorated(
                            view,
                            lp.leftMargin,
                            top + lp.topMargin,
                            itemWidth - lp.rightMargin,
                            top + lineH - lp.bottomMargin)
                    allwidth = itemWidth
                    allheight = lineH
                }
            }
        }
    }

    override fun isAutoMeasureEnabled(): Boolean = true
}
