/*
 * Runs as a suspend lambda on a coroutine scope to toggle a review comment's helpful mark. It
 * reports a click event, then sends setHelpful for the comment id to the backend. On code 200 it
 * passes the new state and helpfulCount to the view model's updateHelpful; any other code, or a
 * thrown error, emits the comment on toastEvents instead.
 */
package com.calvivel.app.ui.me.reviews

import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class MyReviewedViewModelHandleCommentHelpfulClosure(
    private val comment: Backend.CommentItem,
    private val setHelpful: Int,
    private val viewModel: MyReviewedViewModel,
    private val helpfulCount: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // isAdd is true unless is_helpful is already 1, so a click on a comment already marked
            // helpful is reported as a removal.
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "HelpfulClick", comment.toReportData(
                    isAdd = if (comment.is_helpful == 1) false else true
                )
            )
            val commentHelpfulReq = Backend.CommentHelpfulReq(comment.id, setHelpful)
            Logger.exceptionLogger.debug("handleCommentHelpful req:$commentHelpfulReq")
            val commentHelpful = BloomBackendRepository.commentHelpful(commentHelpfulReq)
            Logger.exceptionLogger.debug("handleCommentHelpful success! ${commentHelpful.code}")
            if (commentHelpful.code == 200) {
                viewModel.updateHelpful(comment, setHelpful, helpfulCount)
            } else {
                viewModel.toastEvents.emit(comment)
            }
        } catch (e: Throwable) {
            // Because Throwable is caught, a failed request raises the same toast as a non-200
            // reply and is then logged.
            viewModel.toastEvents.emit(comment)
            Logger.exceptionLogger.error(e, "handleCommentHelpful failed! ${e.message}")
        }
    }
}
