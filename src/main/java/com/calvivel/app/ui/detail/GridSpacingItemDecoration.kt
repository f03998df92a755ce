/*
 * Sets per-item spacing in a two-column grid in which some items span the whole row. For a
 * single-span item it works out the column from the span sizes of all earlier positions, then
 * gives the outer side the full spacing and the inner side half. Any other item, or one whose span
 * lookup fails, only gets a countdown row lifted up by its binding's offset.
 */
package com.calvivel.app.ui.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CountdownActBinding
import com.calvivel.app.ui.detail.vh.DetailCountdownActViewHolder
import logging.Logger

class GridSpacingItemDecoration(
    private val sizeLookUp: GridLayoutManager.SpanSizeLookup, private val spacing: Int,
    private val verticalSpacing: Int, private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        run {
            // The walk starts at column 0; a span-2 item resets the next one to column 0 and any
            // other span toggles between 0 and 1. Example: span sizes 1,1,2,1 put position 1 in
            // column 1 and position 3 in column 0. Each call rescans every earlier position, so
            // the work grows with the position.
            var column = 0
            try {
                // 根据spanSize比例重新计算column
                if (sizeLookUp.getSpanSize(position) != 1) return@run
            } catch (e: Throwable) {
                Logger.log("getSpanSize error $e")
                return@run
            }
            for (i in 0 until position) {
                if (sizeLookUp.getSpanSize(i) == 2) {
                    column = 0
                } else {
                    column++
                    column %= 2
                }
            }
            // With spacing 16, a left-column item gets left 16 and right 8 and a right-column item
            // left 8 and right 16, so the gap between columns totals 16, the same as each outer
            // edge.
            if (column == 0) {
                outRect.left = spacing
                outRect.right = spacing / 2
            } else {
                outRect.right = spacing
                outRect.left = spacing / 2
            }
            // With includeEdge each item has half the vertical spacing above and below, so rows
            // sit a full verticalSpacing apart; without it the whole gap sits below the item.
            outRect.top = if (includeEdge) verticalSpacing / 2 else 0
            outRect.bottom = if (includeEdge) verticalSpacing / 2 else verticalSpacing
            // Returning here keeps single-span items from reaching the countdown adjustment below.
            return
        }

        // 处理item spanSize不为1或获取失败的情况
        val viewHolder = parent.findViewHolderForLayoutPosition(position)
        if (viewHolder is DetailCountdownActViewHolder) {
            // A negative top offset pulls the countdown item up by the over height its
            // binding holds; other view holders, or a position with no holder found, get no offset.
            outRect.top = -viewHolder.binding.overHeight
        }
    }

}
