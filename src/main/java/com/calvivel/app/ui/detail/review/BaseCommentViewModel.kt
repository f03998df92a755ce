/*
 * Keeps paged comment-list state and handles toggling the "helpful" mark on a comment.
 * handleCommentHelpful saves both the item's current helpful state and the requested one, reports
 * an analytics event, sends the backend request, then emits the item on helpfulFlow. A collector
 * can call syncCommentHelpful to copy the chosen state onto matching items in commentsLiveData.
 * Subclasses supply comment loading and action handling. The helpful fields form one shared slot,
 * so each new click overwrites the values left by the previous one.
 */
package com.calvivel.app.ui.detail.review

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.common.PageState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger

abstract class BaseCommentViewModel : ViewModelBase() {

    val loading = ObservableBoolean(false)
    val commentsLiveData = MutableLiveData<List<CommentMediaBean>>()
    val helpfulEvent = PageState()
    var pageSize = 20
    var currentPage = 0
    var totalPages = 0

    /**
     * Helpful state and count the item had before the latest toggle; syncCommentHelpful falls back
     * to these when the request does not succeed.
     */
    private var isHelpful = 0
    private var helpfulCount = 0
    /**
     * State and count that the latest toggle asked for.
     */
    private var pendingHelpful = 0
    private var pendingHelpfulCount = 0

    // true when the last helpful request succeeded, so the requested state is applied
    private var applyPending = true

    abstract fun handleAction(action: CommentMediaViewerFragmentArgs)

    abstract fun loadComments()

    val helpfulFlow = MutableSharedFlow<CommentMediaBean>()

    /**
     * Updates every bean in the current list whose commentId matches, using the pending pair when
     * applyPending is true and the pre-toggle pair otherwise. It does nothing if the list is
     * unset, and the list itself is not reposted.
     */
    fun syncCommentHelpful(item: CommentMediaBean) {
        val currentList = commentsLiveData.value ?: return
        val updatedList = currentList.filter { it.commentId == item.commentId }
        updatedList.forEach { bean ->
            bean.updateHelpfulStatus(
                if (applyPending) pendingHelpful else isHelpful,
                if (applyPending) pendingHelpfulCount else helpfulCount
            )
        }
    }

    /**
     * Uses the per-media proId on MyReviewsViewModel and the screen's productId on
     * ProCommentViewModel; any other subclass gets an empty string.
     */
    fun resolveProductId(media: CommentMediaBean): String {
        return when (this) {
            is MyReviewsViewModel -> media.proId
            is ProCommentViewModel -> productId
            else -> ""
        }
    }

    fun handleCommentHelpful(
        media: CommentMediaBean,
        setHelpful: Int,
        setHelpfulCount: Int
    ) {
        viewModelScope.launch {
            try {
                isHelpful = media.is_helpful
                helpfulCount = media.helpful_count
                pendingHelpful = setHelpful
                pendingHelpfulCount = setHelpfulCount
                // isAdd is true when the item is not yet marked helpful (is_helpful != 1), so the
                // report describes the direction of the click.
                val data = media.toReportData(
                    productId = resolveProductId(media),
                    isAdd = media.is_helpful != 1
                )
                ECommerceReporterFacade.sensorReporter.reportEvent("HelpfulClick", data)
                val req = Backend.CommentHelpfulReq(media.commentId, setHelpful)
                Logger.d("handleCommentHelpful req:$req")
                val res = BloomBackendRepository.commentHelpful(req)
                Logger.d("handleCommentHelpful success! ${res.code}")
                // Any code other than 200 makes syncCommentHelpful keep the pre-toggle state.
                applyPending = res.code == 200
            } catch (e: Throwable) {
                applyPending = false
                Logger.e(e, "handleCommentHelpful failed! ${e.message}")
            }
            // Emitted after both success and failure, so listeners are always told to sync.
            helpfulFlow.emit(media)
        }
    }
}
