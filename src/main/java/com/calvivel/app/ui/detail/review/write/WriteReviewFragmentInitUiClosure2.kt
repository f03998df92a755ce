/*
 * Vertical, non-reversed linear layout manager with vertical scrolling disabled, so the
 * RecyclerView never scrolls by itself.
 */
package com.calvivel.app.ui.detail.review.write

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class WriteReviewFragmentInitUiClosure2 internal constructor(
    context: Context,
) : LinearLayoutManager(context, VERTICAL, false) {
    override fun canScrollVertically(): Boolean = false
}
