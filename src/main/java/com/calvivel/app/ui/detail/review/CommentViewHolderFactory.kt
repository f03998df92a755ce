/*
 * Adapter that builds the comment view holder for view type 800, the type CommentItemComponent
 * declares, and leaves every other type to the base adapter.
 */
package com.calvivel.app.ui.detail.review

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter

class CommentViewHolderFactory(private val commentListViewModel: CommentListViewModel) :
        ComponentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            800 -> CommentItemViewHolder(commentListViewModel, parent)
            else -> super.createComponentViewHolder(parent, viewType)
        }
    }

    companion object
}
