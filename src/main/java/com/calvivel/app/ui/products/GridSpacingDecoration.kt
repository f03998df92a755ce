/*
 * Adds spacing only around items whose view has the tag value 3 under
 * R.id.tag_view_bind_view_type_id; other items get no offsets. It finds the item's column by
 * replaying span sizes from the SpanSizeLookup, then pads the outer side fully and the inner side
 * by half.
 */
package com.calvivel.app.ui.products

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvivel.app.R

class GridSpacingDecoration(
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup,
    private val spacing: Int,
    private val verticalSpacing: Int = spacing,
    private val includeEdge: Boolean = true,
    private val spanCount: Int = 2,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val isProduct =
            view.getTag(R.id.tag_view_bind_view_type_id) == 3
        if (isProduct) {
            // Work out the item's column from the span sizes of the items before it
            var column = 0
            var size: Int
            // Replays every earlier position, so the cost grows with position. A full-width item
            // resets to column 0; otherwise the column advances by its size modulo spanCount. For
            // example, with spanCount 2 and earlier sizes 2 and 1, the column is 1.
            for (i in 0 until position) {
                size = spanSizeLookup.getSpanSize(i)
                column = if (size == spanCount) {
                    0
                } else {
                    (column + size) % spanCount
                }
            }
            // Column 0 gets full spacing on the left and half on the right; any other column
            // mirrors this.
            if (column == 0) {
                outRect.left = spacing
                outRect.right = spacing / 2
            } else {
                outRect.right = spacing
                outRect.left = spacing / 2
            }

            if (includeEdge) {
                outRect.top = verticalSpacing / 2
                outRect.bottom = verticalSpacing / 2
            } else {
                outRect.top = 0
                outRect.bottom = verticalSpacing
            }
        }
    }
}
