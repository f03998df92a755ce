/*
 * Keeps the comment list for the media viewer and pages in more comments from
 * BloomBackendRepository. handleAction must run first: it seeds the list from navigation args and
 * sets the product, sort key and direction that each later page request uses. loadComments then
 * appends one page at a time, expanding each new comment into media entries and skipping ids
 * already shown.
 */
package com.calvivel.app.ui.detail.review

import androidx.lifecycle.viewModelScope
import com.calvivel.app.R
import com.calvivel.app.repository.bloom.BloomBackendRepository
import app.analytics2.toErrorMessage
import kotlinx.coroutines.launch
import logging.Logger

class ProCommentViewModel : BaseCommentViewModel() {

    /**
     * Ids already in the list, filled by handleAction and by each loaded page, so a comment
     * arriving again on a later page is not added twice.
     */
    private val loadedCommentIds = hashSetOf<String>()
    private var sortIndex = 0
    private val sortOptions = arrayListOf(
        SortBean(R.string.comment_sort_pic_first, "MEDIA_FIRST", 1),
        SortBean(R.string.comment_sort_most_recent, "CREATED", 1),
        SortBean(R.string.comment_sort_highest_rating, "RATING", 1),
        SortBean(R.string.comment_sort_lowest_rating, "RATING", 0)
    )
    var productId: String = ""
        private set
    private var skuCode = ""
    private var sortKey: String = ""
    private var sortDirection: Int = 1

    override fun loadComments() {
        viewModelScope.launch {
            try {
                // helpfulEvent doubles as the load state: showContent marks a load in flight, so a
                // second call returns here until the result sets another state.
                if (helpfulEvent.isContent() || helpfulEvent.isNetworkError()) return@launch
                helpfulEvent.showContent()
                // totalPages advances only after a successful response, so after 2 pages the next
                // call asks for page 3, and a failed request leaves the next call on the same
                // page.
                val wantedPage = totalPages + 1
                val item = sortOptions[sortIndex]
                val response = BloomBackendRepository.comments(
                    productId = productId,
                    pageSize = pageSize,
                    page = wantedPage,
                    sortKey = sortKey,
                    reverse = sortDirection,
                    onlyMedia = 1
                )
                response.items?.forEach { item ->
                    item.initHelpfulStatus(item.is_helpful, item.helpful_count)
                    item.addVideoToMedias()
                }
                totalPages = wantedPage

                val itemList = ArrayList(this@ProCommentViewModel.commentsLiveData.value ?: emptyList())
                // Skip comments that are already in the list
                response.items!!.forEach {
                    if (loadedCommentIds.contains(it.id).not()) {
                        itemList.addAll(CommentItemMapper.toCommentMediaBeans(it))
                        loadedCommentIds.add(it.id)
                    }
                }
                commentsLiveData.value = itemList
                // A short page means the end was reached; a full page sets a state that lets the
                // next loadComments call through.
                if (response.items!!.size < pageSize) {
                    helpfulEvent.showNoMore()
                } else {
                    helpfulEvent.showEmpty()
                }
            } catch (exception: Throwable) {
                helpfulEvent.showMessage(exception.toErrorMessage())
                Logger.e(exception, "refreshComments failed!")
            }
        }
    }


    override fun handleAction(args: CommentMediaViewerFragmentArgs) {
        val comments =args.medias.toMutableList().onEach {
            it.initHelpfulStatus(it.is_helpful, it.helpful_count)
        }
        commentsLiveData.value = comments
        productId = args.proId
        skuCode =  args.handle
        sortKey = args.sortKey
        sortDirection = args.reverse
        currentPage = args.position
        comments.forEach {
            loadedCommentIds.add(it.commentId)
        }
    }

}
