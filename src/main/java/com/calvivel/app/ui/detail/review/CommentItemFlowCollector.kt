/*
 * Acts as a flow collector for comment items: for each emitted item it logs the ratingFilter and
 * mediaFilter of the owning fragment's view model, then passes both to that item's
 * updateHelpfulStatus.
 */
package com.calvivel.app.ui.detail.review

import com.calvivel.app.repository.vo.Backend
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class CommentItemFlowCollector(
    private val fragment: CommentListFragment,
) : FlowCollector<Backend.CommentItem> {
    override suspend fun emit(value: Backend.CommentItem) =
        collectItemUpdate(value)

    suspend fun collectItemUpdate(item: Backend.CommentItem) {
        Logger.log("oprCommentItemFlow oldIsHelpful:${fragment.viewModel.ratingFilter} oldHelpfulCount:${fragment.viewModel.mediaFilter}")
        item.updateHelpfulStatus(fragment.viewModel.ratingFilter, fragment.viewModel.mediaFilter)
    }
}
