/*
 * Creates view holders for the pending-review list. View type 1801 gets a PendingReviewViewHolder
 * that shares this adapter's view model, and every other type is passed to ComponentAdapter's
 * createComponentViewHolder.
 */
package com.calvivel.app.ui.me.reviews

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter

class PendingReviewAdapter(private val viewModel: MyPendingReviewViewModel) : ComponentAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // view type of a product still waiting for a review
            1801 -> {
                PendingReviewViewHolder(viewModel, parent)
            }
            else -> super.createComponentViewHolder(parent, viewType)
        }
    }
}
