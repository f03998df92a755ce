package com.calvivel.app.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * SpacingDecoration Decoration for RecyclerView
 *
 * @param orientation         - HORIZONTAL or VERTICAL
 * @param spacing             - This is spacing value between items
 * @param firstOffset         - This is spacing on beginning of the list
 * @param lastOffset          - This is spacing on end of the list
 */
class GridSpacingDecoration(
    orientation: Int,
    private val spacing: Int,
    private val firstOffset: Int = spacing,
    private var lastOffset: Int = firstOffset
) : RecyclerView.ItemDecoration() {
    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
        const val VERTICAL = RecyclerView.VERTICAL
    }

    private var orientation: Int = 0

    init {
        setOrientation(orientation)
    }

    private fun setOrientation(orientation: Int) {
        require(!(orientation != HORIZONTAL && orientation != VERTICAL)) { "Invalid orientation. It should be either HORIZONTAL or VERTICAL" }
        this.orientation = orientation
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)

        if (orientation == VERTICAL) {
            outRect.top = if (position == 0) firstOffset else spacing / 2
            outRect.bottom = if (parent.adapter?.itemCount == position + 1) lastOffset else spacing / 2
        }
        else {
            outRect.left = if (position == 0) firstOffset else spacing / 2
            outRect.right = if (parent.adapter?.itemCount == position + 1) lastOffset else spacing / 2
        }
    }
}
