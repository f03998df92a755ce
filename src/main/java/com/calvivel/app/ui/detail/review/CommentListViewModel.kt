/*
 * Loads a product's comments from BloomBackendRepository page by page and publishes them as a list
 * of rows that always ends with the load-more footer. setProduct or selectSort resets the list to
 * the refresh row and calls refreshComments for page 1; loadMoreData then appends later pages.
 * Every refresh bumps requestGeneration, so responses from older requests are dropped. Helpful
 * votes are reported, sent to the backend, and either patched into the list or emitted on
 * helpfulFailures.
 */
package com.calvivel.app.ui.detail.review

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.navigation.AppNavDirections
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend.CommentHelpfulReq
import com.calvivel.app.repository.vo.Backend.CommentItem
import com.calvivel.app.repository.vo.Backend.CommentResp
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.analytics2.toErrorMessage

class CommentListViewModel : ViewModelBase() {

    /**
     * Comment rows followed by loadMoreItem, or only refreshItem while a refresh is pending.
     */
    val comments = MutableLiveData<List<Component2>>()
    /**
     * The whole page-1 response from the latest refresh; load-more pages never update it.
     */
    val commentResp = MutableLiveData<CommentResp>()

    /**
     * Each entry pairs a label with a backend sort key and a reverse flag, so "RATING" appears
     * twice and only the flag separates highest from lowest.
     */
    val sortOptions: ArrayList<SortBean> =
        arrayListOf(
            SortBean(R.string.comment_sort_pic_first, "MEDIA_FIRST", 1),
            SortBean(R.string.comment_sort_most_recent, "CREATED", 1),
            SortBean(R.string.comment_sort_highest_rating, "RATING", 1),
            SortBean(R.string.comment_sort_lowest_rating, "RATING", 0),
        )

    /**
     * Retrying this row reruns the page-1 request with the current sort.
     */
    val refreshItem = object : LoadingStatusComponent(1) {
        override fun retry() {
            refreshComments()
        }

        override fun onNavigate(navController: NavController) {
        }
    }

    /**
     * Footer whose status also gates paging: loadMoreData refuses to run while it is in the
     * content or network-error state.
     */
    val loadMoreItem = object : LoadingComponent(2) {
        override fun retry() {
            loadMoreData()
        }
    }

    /**
     * Index into sortOptions, shared by both loaders, the label and the media preview.
     */
    private var sortIndex = 0

    var ratingFilter = 0

    var mediaFilter = 0

    var handle = ""
        private set

    var productId = ""
        private set

    /**
     * Last page merged into comments; load-more requests page + 1 and stores it only on success.
     */
    private var page: Int = 1
    private val pageSize = 20

    /**
     * Incremented only by refreshComments; loaders compare their captured value to it after each
     * await.
     */
    private var requestGeneration = 0

    fun loadMoreData() {
        viewModelScope.launch {
            // Captured without incrementing, so a refresh started meanwhile makes this response
            // stale.
            val generation = requestGeneration
            try {
                // The content state marks a request in flight and the network-error state marks
                // the last page, so both stop a second concurrent or useless request.
                if (loadMoreItem.loadingStatus.isContent() || loadMoreItem.loadingStatus.isNetworkError()) {
                    return@launch
                }
                loadMoreItem.loadingStatus.showContent()
                val nextPage = page + 1
                val selectedSortBean = sortOptions[sortIndex]
                val resp = BloomBackendRepository.comments(
                    productId, page = nextPage, sortKey = selectedSortBean.sortKey, reverse = selectedSortBean.reverse
                )
                // A refresh started during this request has replaced the list, so merging this
                // page would mix sort orders.
                if (generation != requestGeneration) return@launch
                resp.items?.forEach { it.initHelpfulStatus(it.is_helpful, it.helpful_count); it.addVideoToMedias() }
                page = nextPage

                // A short page means the end: with pageSize 20, 7 items puts the footer into
                // network-error so paging stops, while 20 items reopens it.
                if (resp.items!!.size < pageSize) {
                    loadMoreItem.loadingStatus.showNetworkErrorRes()
                } else {
                    loadMoreItem.loadingStatus.showEmpty()
                }

                // Rebuilt from the current comment rows only, dropping the old footer so it can be
                // re-added last.
                val newComments = arrayListOf<Component2>()
                newComments.addAll(comments.value!!.filterIsInstance<CommentItemComponent>())
                newComments.addAll(resp.items!!.map { CommentItemComponent(it) })
                newComments.add(loadMoreItem)

                comments.value = newComments
            } catch (error: Throwable) {
                // Stale failures are ignored so they do not overwrite the footer of a newer
                // refresh.
                if (generation != requestGeneration) return@launch
                loadMoreItem.loadingStatus.showMessage(error.toErrorMessage())
                Logger.e(error, "refreshComments failed!")
            }
        }
    }

    fun refreshComments() {
        // Incremented before launching so any in-flight load-more or older refresh sees a
        // mismatch.
        val generation = ++requestGeneration
        viewModelScope.launch {
            try {
                refreshItem.loadingStatus.showContent()
                val selectedSortBean = sortOptions[sortIndex]
                val resp = BloomBackendRepository.comments(
                    productId, page = 1, sortKey = selectedSortBean.sortKey, reverse = selectedSortBean.reverse
                )
                if (generation != requestGeneration) return@launch
                resp.items?.forEach { it.initHelpfulStatus(it.is_helpful, it.helpful_count); it.addVideoToMedias() }
                // Paging restarts from here, so the next loadMoreData requests page 2.
                page = 1

                // Same end-of-list rule as loadMoreData; a full page leaves the footer loading so
                // paging may continue.
                if (resp.items!!.size < pageSize) {
                    loadMoreItem.loadingStatus.showNetworkErrorRes()
                } else {
                    loadMoreItem.loadingStatus.showLoading()
                }
                val newComments = resp.items!!.map { CommentItemComponent(it) }.toMutableList<Component2>()
                newComments.add(loadMoreItem)

                comments.value = newComments
                commentResp.value = resp

                // Run only after the list is replaced, so the refresh row's final status follows
                // the new data.
                refreshItem.loadingStatus.showEmpty()
            } catch (error: Throwable) {
                if (generation != requestGeneration) return@launch
                refreshItem.loadingStatus.showMessage(error.toErrorMessage()).setSubtitleRes(R.string.retry)
                Logger.e(error, "refreshComments failed!")
            }
        }
    }

    /**
     * Clearing to the refresh row first hides comments sorted the old way while the new order
     * loads.
     */
    fun selectSort(i: Int) {
        sortIndex = i
        comments.value = arrayListOf(refreshItem)
        refreshComments()
    }

    fun setProduct(id: String, handle: String) {
        this.productId = id
        this.handle = handle
        comments.value = arrayListOf(refreshItem)
        refreshComments()
    }

    val sortLabel: String
        get() {
            return BloomApp.instance.resources.getString(sortOptions[sortIndex].resId)
        }

    /**
     * Flattens the media of every loaded comment so the preview can page across all comments,
     * starting at the tapped one.
     */
    fun openMediaPreview(navController: NavController, target: CommentItem, mediaIndex: Int) {
        val items = comments.value
        if (items == null) return

        val commentBeans = items.filterIsInstance<CommentItemComponent>()
            .map { CommentItemMapper.toCommentMediaBeans(it.comment) }.flatten()
        // Returns silently when mediaIndex is out of range or the tapped media is not among the
        // loaded rows.
        val previewBean = target.medias.getOrNull(mediaIndex) ?: return
        val currIndex = commentBeans.indexOfFirst {
            it.media == previewBean
        }
        if (currIndex == -1) return

        val page = "pro comment list"
        val sortKey = sortOptions[sortIndex].sortKey
        val reverse = sortOptions[sortIndex].reverse

        navController.navigate(
            AppNavDirections.actionToMediaPreview(
                commentBeans.toTypedArray(), page, currIndex, handle, productId, reverse, sortKey
            )
        )
    }

    /**
     * setHelpful and setHelpfulCount are the values to show after a successful call; the list is
     * not changed before the backend answers.
     */
    fun handleCommentHelpful(comment: CommentItem, setHelpful: Int, setHelpfulCount: Int) {
        viewModelScope.launch {
            try {
                // The event is reported before the request, whatever its outcome, with a flag that
                // is true when the comment was not yet marked helpful.
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "HelpfulClick", comment.toReportData("", productId, handle, comment.is_helpful != 1)
                )
                val req = CommentHelpfulReq(comment.id, setHelpful);
                Logger.d("handleCommentHelpful req:$req")
                val res = BloomBackendRepository.commentHelpful(req)
                Logger.d("handleCommentHelpful success! ${res.code}")
                if (res.code == 200) {
                    applyHelpfulUpdate(comment, setHelpful, setHelpfulCount)
                } else {
                    helpfulFailures.emit(comment)
                }
            } catch (t: Throwable) {
                helpfulFailures.emit(comment)
                Logger.e(t, "handleCommentHelpful failed! ${t.message}")
            }
        }
    }

    /**
     * Has no replay, so a failure emitted while nothing collects is not kept.
     */
    val helpfulFailures = MutableSharedFlow<CommentItem>()

    /**
     * Replaces the matching row with a new component so the published list differs from the
     * previous one.
     */
    private fun applyHelpfulUpdate(item: CommentItem, is_helpful: Int, helpful_count: Int) {
        val currList = comments.value ?: return
        val list = arrayListOf<Component2>()
        list.addAll(currList.map {
            if (it is CommentItemComponent && it.comment.id == item.id) {
                // The comment object is updated in place and then rewrapped.
                val copy = it.comment; copy.is_helpful = is_helpful; copy.helpful_count = helpful_count
                CommentItemComponent(copy)
            } else it
        })
        comments.value = list
    }
}
