package com.calvivel.app.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space Decoration for RecyclerView: each item keeps the horizontal space at its end and the
 * vertical space below it, so wrapped rows and grid cells sit apart.
 *
 * @param horizontalSpace - space after each item in its row
 * @param verticalSpace   - space below each item
 */
class SpaceItemDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalSpace
        outRect.bottom = verticalSpace
    }
}
