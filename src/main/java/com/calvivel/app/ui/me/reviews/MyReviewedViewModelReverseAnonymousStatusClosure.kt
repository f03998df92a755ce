/*
 * Flips a reviewed product comment's anonymous flag on the server by asking for the opposite of
 * its current isAnonymous state. The local bean is changed only after code 200, and the outcome is
 * then emitted on the view model's refreshFlow.
 */
package com.calvivel.app.ui.me.reviews

import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class MyReviewedViewModelReverseAnonymousStatusClosure(
    private val comment: Backend.CommentedProBean,
    private val viewModel: MyReviewedViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // For example, a comment that is anonymous now sends 0, and a public one sends 1.
            val yes = if (!comment.isAnonymous()) {
                1
            } else {
                0
            }
            val commentAnonymousReq = Backend.CommentAnonymousReq(comment.id, yes)
            Logger.exceptionLogger.debug("reverseAnonymousStatus req:$commentAnonymousReq")
            val commentAnonymous = BloomBackendRepository.commentAnonymous(commentAnonymousReq)
            Logger.exceptionLogger.debug("reverseAnonymousStatus success! ${commentAnonymous.code}")
            if (commentAnonymous.code == 200) {
                comment.updateAnonymous(yes == 1)
            }
            // This emits for any reply, so listeners get false on a non-200 code; a thrown error
            // emits nothing.
            viewModel.refreshFlow.emit(commentAnonymous.code == 200)
        } catch (e: Throwable) {
            Logger.exceptionLogger.error(e, "reverseAnonymousStatus failed! ${e.message}")
        }
    }
}
