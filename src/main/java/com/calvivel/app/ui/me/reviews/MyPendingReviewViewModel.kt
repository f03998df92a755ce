/*
 * Holds the paged list of purchased items that still await a review, exposed as a LiveData of
 * Component2 rows. The list is either just the emptyState placeholder or PendingReviewComponent
 * rows followed by a trailing loadMoreComponent. refresh reloads page 1 and replaces the list,
 * while loadMoreData appends the next page in front of the trailer; both share the page counter
 * and the orderId filter. The trailer's status also records whether more pages remain. After a
 * review is written, removeReviewedOrder drops the matching row, and writeReviewFlow hands a
 * chosen item to its collectors.
 */
package com.calvivel.app.ui.me.reviews

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend.MyCommentReq
import com.calvivel.app.repository.vo.Backend.PendingCommentProBean
import com.calvivel.app.ui.detail.review.write.ReviewProductBean
import com.calvivel.app.ui.detail.review.write.toReviewProductBean
import com.calvivel.app.ui.detail.review.write.ReviewProResultBean
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.analytics2.toErrorMessage

class MyPendingReviewViewModel : ViewModelBase() {

    /**
     * Next page to request. It is reset to 1 by refresh and advanced only after a successful page
     * that is not the last; for example, with last_page 3, loading page 1 leaves it at 2.
     */
    private var page = 1
    /**
     * An empty string means no filter, because takeUnless sends null as order_source_id.
     */
    private var orderId = ""
    /**
     * Set before the coroutine starts, so a second call made while a page is loading is skipped
     * rather than requesting the same page twice.
     */
    private var isLoadingMore = false

    val writeReviewFlow = MutableSharedFlow<ReviewProductBean>()
    /**
     * Stored before the emit, so a collector of writeReviewFlow can read which row was chosen.
     */
    var writeReviewPosition = 0
        private set

    val reviewItems = MutableLiveData<ArrayList<Component2>>()
    val totalCount = MutableLiveData<Int>()
    val highlightPosition = MutableLiveData<Int>()

    /**
     * Placeholder shown when there are no rows or the first load fails. Retry forces a network
     * refresh, and runCatching swallows any exception from navigation.
     */
    val emptyState: LoadingStatusComponent = object : LoadingStatusComponent(1) {
        override fun retry() {
            refresh(FetchStrategy.NETWORK_FIRST)
        }

        override fun onNavigate(controller: NavController) {
            runCatching {
                controller.navigate(AppNavDirections.actionToPendingReviews(position = 0))
            }
        }
    }

    /**
     * Trailing row that shows paging progress; its retry asks for the next page again.
     */
    private val loadMoreComponent: LoadingComponent = object : LoadingComponent(2) {
        override fun retry() {
            this@MyPendingReviewViewModel.loadMoreData(FetchStrategy.NETWORK_FIRST)
        }
    }

    init {
        // Starting with the placeholder keeps reviewItems.value non-null, which the !! in
        // loadMoreData and removeReviewedOrder relies on.
        reviewItems.value = arrayListOf(emptyState)
    }

    fun launchWriteReview(position: Int, order: PendingCommentProBean) {
        writeReviewPosition = position
        // A MutableSharedFlow with default settings has no replay, so the item is dropped if
        // nothing is collecting when emit runs.
        viewModelScope.launch {
            writeReviewFlow.emit(order.toReviewProductBean())
        }
    }

    fun loadMoreData(fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_FIRST) {
        when {
            // A content status on the trailer means the last page was reached. A network-error
            // status also stops paging here.
            isLoadingMore || loadMoreComponent.loadingStatus.isContent() || loadMoreComponent.loadingStatus.isNetworkError() -> Logger.d("loadMoreData more skip")
            else -> {
                isLoadingMore = true
                viewModelScope.launch {
                    runCatching {
                        Logger.d("=========loadMoreData canCommentList start: $page")
                        loadMoreComponent.loadingStatus.showLoading()
                        val pageResponse = BloomBackendRepository.pendingCommentList(
                            MyCommentReq(order_source_id = orderId.takeUnless { it.isEmpty() }, page = page, per_page = 20),
                            fetchStrategy = fetchStrategy
                        )
                        // An empty page ends paging and leaves the list unchanged.
                        if (pageResponse.list.isEmpty()) {
                            loadMoreComponent.loadingStatus.showContent()
                        } else {
                            // load ok
                            val newList = arrayListOf<Component2>().apply {
                                // The trailer is removed and re-added after the new rows, so it
                                // always stays last.
                                addAll(reviewItems.value!!)
                                remove(loadMoreComponent)
                                addAll(pageResponse.list.map { PendingReviewComponent(it) })
                                add(loadMoreComponent)
                            }
                            // A page counts as the last when page >= last_page; for example,
                            // last_page 2 with page 2 ends paging.
                            if (pageResponse.meta.last_page <= page) {
                                loadMoreComponent.loadingStatus.showContent()
                            } else {
                                loadMoreComponent.loadingStatus.showEmpty()
                                page++
                            }
                            reviewItems.value = newList
                        }
                        Logger.d("=========loadMoreData canCommentList Finish: $page")
                    }.onFailure {
                        Logger.e(it, "loadMoreData canCommentList failed! ${it.message}")
                        loadMoreComponent.loadingStatus.showError()
                    }
                    // Cleared after runCatching, so a failed request does not block later loads.
                    isLoadingMore = false
                }
            }
        }
    }

    fun refresh(fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_FIRST) {
        viewModelScope.launch {
            runCatching {
                emptyState.loadingStatus.showLoading()
                page = 1
                Logger.d("refresh canCommentList start!$fetchStrategy $page $orderId")
                val pageResponse = BloomBackendRepository.pendingCommentList(
                    MyCommentReq(order_source_id = orderId.takeUnless { it.isEmpty() }, page = page, per_page = 20),
                    fetchStrategy = fetchStrategy
                )
                // Total number of pending items reported by the response, published before the
                // rows.
                totalCount.value = pageResponse.meta.total

                if (pageResponse.list.isEmpty()) {
                    // The placeholder is reconfigured with the no-reviews text, image and
                    // subtitle, and becomes the only row.
                    emptyState.loadingStatus
                        .showNetworkErrorRes(R.string.review_empty)
                        .setCountValue(Color.rgb(0xFB, 0xF6, 0xF1))
                        .setImageResId(R.drawable.icon_no_reviews)
                        .setSubtitleRes(R.string.go_shopping)
                    reviewItems.value = arrayListOf(emptyState)
                } else {
                    val newData = arrayListOf<Component2>().apply {
                        addAll(pageResponse.list.map { PendingReviewComponent(it) })
                        add(loadMoreComponent)
                    }

                    if (pageResponse.meta.last_page <= page) {
                        loadMoreComponent.loadingStatus.showContent()
                    } else {
                        loadMoreComponent.loadingStatus.showEmpty()
                        page++
                    }
                    reviewItems.value = newData
                    // The placeholder leaves its loading state even though it is no longer in the
                    // list, so a later refresh starts it from idle.
                    emptyState.loadingStatus.showEmpty()
                }
            }.onFailure {
                Logger.e(it, "refresh canCommentList failed!$fetchStrategy ${it.message}")

                // A failed cache-only read changes nothing here, leaving the network refresh that
                // loadByOrderId starts next to set the final state.
                if (fetchStrategy != FetchStrategy.CACHE_ONLY) {
                    emptyState.loadingStatus
                        .showMessage(it.toErrorMessage())
                        .setSubtitleRes(R.string.retry)
                        .setCountValue(Color.rgb(0xFB, 0xF6, 0xF1))
                        .setImageResId(R.drawable.image_network_error)
                }
            }
        }
    }

    fun removeReviewedOrder(reviewResult: ReviewProResultBean) {
        runCatching {
            // Works on a copy, so the list held by the LiveData is not changed in place.
            val newComponents = ArrayList<Component2>(reviewItems.value!!)
            val components = newComponents.filterIsInstance<PendingReviewComponent>()
            // Matches on both order_source_id and sku, because one order can hold several items;
            // only the first match is removed.
            val removeComponent =
                components.firstOrNull { it.order.order_source_id == reviewResult.orderId && it.order.sku == reviewResult.sku }

            if (removeComponent != null) {
                newComponents.remove(removeComponent)
            }

            // Once no item rows remain, only the trailer would be shown, so a full refresh reloads
            // page 1 or shows the empty placeholder.
            if (newComponents.filterIsInstance<PendingReviewComponent>().isEmpty()) {
                refresh()
            } else {
                reviewItems.value = newComponents
            }
        }.onFailure {
            Logger.e(it, "refreshReviewList failed")
        }
    }

    fun highlightReviewedOrder(bean: ReviewProResultBean) {
        // The index is a position in the whole list. It is -1 when the list is null or nothing
        // matches, and then highlightPosition is not updated.
        val highlightIndex =
            reviewItems.value?.indexOfFirst { it is PendingReviewComponent && it.order.order_source_id == bean.orderId && it.order.sku == bean.sku } ?: -1
        if (highlightIndex < 0) return
        highlightPosition.value = highlightIndex
    }

    fun loadByOrderId(orderId: String) {
        this.orderId = orderId
        // Both refreshes run as separate coroutines: the cache-only pass can show stored rows
        // quickly, and the network pass then replaces them.
        refresh(FetchStrategy.CACHE_ONLY)
        refresh()
    }

    /**
     * As a data class, equality depends on order, and remove in removeReviewedOrder relies on that
     * equality. View type 1801 identifies this row, and its id is taken from order_number.
     */
    data class PendingReviewComponent(val order: PendingCommentProBean) : Component2(1801) {
        init {
            this.id = order.order_number
        }

        override fun toString(): String = "PendingReviewComponent(order=$order)"
    }

    companion object
}
