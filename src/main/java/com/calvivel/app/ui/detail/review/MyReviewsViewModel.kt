/*
 * Fetches pages from getMyReviews and flattens each review's media into commentsLiveData.
 * handleAction seeds the list and paging state from fragment arguments, and each loadComments call
 * then requests the next page and appends to it.
 */
package com.calvivel.app.ui.detail.review

import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import app.analytics2.toErrorMessage
import kotlinx.coroutines.launch
import logging.Logger

/**
 *  my comments
 */
class MyReviewsViewModel : BaseCommentViewModel() {
	/**
	 * Empty means no order filter, and the request sends null.
	 */
	private var orderSourceId = ""

	override fun loadComments() {
		viewModelScope.launch {
			try {
				// A content or network-error state skips the request; setting showContent before
				// fetching makes overlapping calls return early.
				if (helpfulEvent.isContent() || helpfulEvent.isNetworkError()) {
					return@launch
				}
				helpfulEvent.showContent()
				val curPage = totalPages
				Logger.log("MyCommentReq loadMoreData $orderSourceId $curPage $pageSize")
				val resp =
					BloomBackendRepository.getMyReviews(
						Backend.MyCommentReq(
							orderSourceId.ifEmpty { null },
							curPage,
							pageSize
						),
						HttpCachePolicy.FetchStrategy.NETWORK_FIRST
					)
				for (e in resp.list) {
					e.addVideoToMedias()
				}
				val allMedias = ArrayList<CommentMediaBean>(commentsLiveData.value ?: emptyList())
				allMedias.addAll(
					resp.list.mapNotNull {
						it.toCommentMediaBean()?.onEach { media ->
							media.initHelpfulStatus(media.is_helpful, media.helpful_count)
						}
					}.flatten())
				commentsLiveData.value = allMedias
				// Example: current_page 3 and last_page 3 shows the end and keeps 3; last_page 5
				// moves totalPages to curPage + 1.
				totalPages = if (resp.meta.last_page <= resp.meta.current_page) {
					helpfulEvent.showEnd()
					resp.meta.current_page
				} else {
					helpfulEvent.showEmpty()
					curPage + 1
				}
			} catch (e: Throwable) {
				helpfulEvent.showMessage(e.toErrorMessage())
				Logger.log(e, "getMyReviews refresh failed!")
			}
		}
	}

	override fun handleAction(args: CommentMediaViewerFragmentArgs) {
		val allMedias = args.medias.toMutableList().onEach {
			it.initHelpfulStatus(it.is_helpful, it.helpful_count)
		}
		commentsLiveData.value = allMedias
		// totalPages serves as the next page to request, not a count.
		totalPages = args.curCursor
		pageSize = args.pageSize
		orderSourceId = args.orderSourceId
	}
}
