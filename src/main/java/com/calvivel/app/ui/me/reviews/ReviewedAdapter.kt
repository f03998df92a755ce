/*
 * Creates view holders for the reviewed list. View type 1802 gets a ProReviewedViewHolder that
 * holds this adapter's MyReviewedViewModel, and other types go to ComponentAdapter's
 * createComponentViewHolder.
 */
package com.calvivel.app.ui.me.reviews

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter

class ReviewedAdapter(private val viewModel: MyReviewedViewModel) : ComponentAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // view type of an already reviewed product
            1802 -> {
                ProReviewedViewHolder(viewModel, parent)
            }
            else -> super.createComponentViewHolder(parent, viewType)
        }
    }

    companion object
}
