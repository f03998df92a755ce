/*
 * Backs the screen that lists the user's own product reviews. It pages through
 * BloomBackendRepository.getMyReviews twenty items at a time, optionally filtered by an order id,
 * and publishes the rows as a component list in reviews. refresh rebuilds that list from page 1,
 * and loadMore appends the next page ahead of a trailing load-more component. Each of the two uses
 * the loading state of its own component as an in-flight guard, which it sets when a request
 * starts. Anonymity, helpful and edit clicks report analytics or launch coroutines, and
 * openMediaViewer flattens the media of every loaded review to open a preview at the tapped item.
 */
package com.calvivel.app.ui.me.reviews

import android.graphics.Color
import android.util.ArrayMap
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
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.detail.review.CommentMediaBean
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.analytics2.toErrorMessage

class MyReviewedViewModel : ViewModelBase() {
  companion object
  var totalCount = 0
  var totalPages = 0
  /**
   * Holds the next page to request: refresh resets it to 1 and moves it forward only when the
   * response reports more pages. For example, with last_page 3 it becomes 2 after page 1 and 3
   * after page 2, then stays 3 after page 3 because current_page no longer trails last_page.
   */
  internal var page: Int = 1
  /**
   * An empty value means no order filter; the requests send null instead.
   */
  internal var orderId: String = ""

  val reviews = MutableLiveData<ArrayList<Component2>>()
  val total = MutableLiveData<Int>()

  internal val refreshFlow = MutableSharedFlow<Boolean>()
  val refreshEvents: SharedFlow<Boolean> = refreshFlow

  /**
   * Is the only item in reviews before the first load and whenever a refresh returns no reviews;
   * its retry always refetches network-first.
   */
  val statusComponent: LoadingStatusComponent =
    object : LoadingStatusComponent(1) {
      override fun retry() {
        refresh(FetchStrategy.NETWORK_FIRST)
      }

      override fun onNavigate(controller: NavController) {
      }
    }

  /**
   * Is kept as the last item after the data rows, and its retry runs loadMore with the default
   * strategy.
   */
  internal val loadMoreComponent = object : LoadingComponent(2) {
      override fun retry() {
        loadMore()
      }
    }

  val toastEvents = MutableSharedFlow<Backend.CommentItem>() // 事件
  val editEvents = MutableSharedFlow<Backend.CommentedProBean>() // 事件

  /**
   * The id joins order_number and product_id, so the same product reviewed on two orders gets two
   * distinct ids.
   */
  class ReviewedComponent(
    val comment: Backend.CommentedProBean,
  ) : Component2(1802) {
    init {
      id = comment.order_number + comment.product_id
    }

    // Returns a partial-update payload only when the helpful flag differs, keyed "isHelpful" to
    // the new component; it returns null when nothing tracked changed.
    override fun changePreload(newComp: Component2): Any? {
      val newComment = newComp as ReviewedComponent
      val map = ArrayMap<String, Any>()
      if (comment.is_helpful != newComment.comment.is_helpful) {
        map["isHelpful"] = newComp
      }
      return if (map.isEmpty()) null else map
    }

    // Two components are equal exactly when their wrapped beans are equal, matching hashCode
    // below.
    override fun equals(other: Any?): Boolean {
      if (other !is ReviewedComponent) return false
      return comment == other.comment
    }

    override fun hashCode(): Int {
      return comment.hashCode()
    }

    override fun toString(): String {
      return "ReviewedComponent(comment=$comment)"
    }
  }

  /**
   * Seeding the list here keeps reviews non-null, which the non-null assertion in loadMore relies
   * on.
   */
  init {
    reviews.value = arrayListOf(statusComponent)
  }

  /**
   * If a refresh is already in flight, the call is skipped, but the new orderId still applies to
   * every later request.
   */
  fun filterByOrder(orderId: String) {
    this.orderId = orderId
    refresh()
  }

  fun toggleAnonymity(comment: Backend.CommentedProBean) {
    // is_anonymity reports the state the toggle moves to, the inverse of the current one.
    ECommerceReporterFacade.sensorReporter.reportEvent(
      "ReviewAnonymitySettingsClick",
      mapOf(
        "email" to AccountMgr.getEmailOrEmpty(),
        "is_anonymity" to !comment.isAnonymous(),
        "review_id" to comment.id,
      ),
    )
    viewModelScope.launch(block = MyReviewedViewModelReverseAnonymousStatusClosure(comment, this))
  }

  fun onHelpfulClick(
    comment: Backend.CommentItem,
    position: Int,
    likesCount: Int,
  ) {
    viewModelScope.launch(block = MyReviewedViewModelHandleCommentHelpfulClosure(comment, position, this, likesCount))
  }

  /**
   * Rebuilds the list so LiveData observers get a new instance; only rows whose id and product_id
   * both match the item are replaced, and all other components keep their position.
   */
  internal fun updateHelpful(item: Backend.CommentItem, newIsHelpful: Int, newCount: Int) {
    val current = reviews.value ?: return
    val updated = ArrayList<Component2>()
    updated.addAll(
      current.map { component ->
        if (component is ReviewedComponent) {
          if (component.comment.id == item.id &&
            component.comment.product_id == item.product_id
          ) {
            // apply writes the new values into the existing bean itself, and a fresh
            // ReviewedComponent then wraps that same bean.
            val newItem =
              component.comment.apply {
                is_helpful = newIsHelpful
                helpful_count = newCount
              }
            return@map ReviewedComponent(newItem)
          }
        }
        component
      },
    )
    reviews.value = updated
  }

  fun launchWriteReview(bean: Backend.CommentedProBean) {
    ECommerceReporterFacade.sensorReporter.reportEvent(
      "EditReview",
      mapOf(
        "email" to AccountMgr.getEmailOrEmpty(),
        "review_id" to bean.id,
        "product_handle" to bean.product_handle,
        "product_id" to bean.product_id,
      ),
    )
    // MutableSharedFlow built without replay or buffer drops the emission when no collector is
    // subscribed at that moment.
    viewModelScope.launch {
      editEvents.emit(bean)
    }
  }

  fun refresh(
    strategy: FetchStrategy = FetchStrategy.NETWORK_FIRST,
  ) {
    // The content state marks a request in flight here, so overlapping refreshes are ignored.
    if (statusComponent.loadingStatus.isContent()) return
    viewModelScope.launch {
      try {
        statusComponent.loadingStatus.showContent()
        page = 1
        Logger.d("refresh getMyReviews start!${strategy} $page $orderId")
        // The filter is read at request time, so a change made through filterByOrder takes effect
        // on this fetch.
        val orderFilter: String? = orderId.takeIf { it.isNotEmpty() }
        val response =
          BloomBackendRepository.getMyReviews(
            Backend.MyCommentReq(orderFilter, page, 20),
            strategy,
          )
        response.list.forEach { it.initAnonymousStatus();it.addVideoToMedias() }
        total.value = response.meta.total
        // An empty first page resets the list to the status component alone and shows the
        // no-reviews text and image.
        if (response.list.isEmpty()) {
          reviews.value = arrayListOf(statusComponent)
          statusComponent.loadingStatus
            .showNetworkErrorRes(R.string.reviewed_empty)
            .setCountValue(Color.rgb(251, 246, 241))
            .setImageResId(R.drawable.icon_no_reviews)
        } else {
          val dataComponents = response.list.map { ReviewedComponent(it) }
          val updated =
            ArrayList<Component2>(dataComponents).apply {
              add(loadMoreComponent)
            }
          // The same page-advance rule as in loadMore also sets the footer to show either
          // more-to-load or no-more-data.
          page =
            if (response.meta.last_page > response.meta.current_page) {
              loadMoreComponent.loadingStatus.showEmpty()
              page + 1
            } else {
              loadMoreComponent.loadingStatus.showNoMoreData()
              page
            }
          reviews.value = updated
          // Leaving the content state here lets the next refresh pass the guard.
          statusComponent.loadingStatus.showEmpty()
        }
        Logger.d("refresh getMyReviews finish!${strategy} $page $orderId")
      } catch (e: Throwable) {
        Logger.e(e, "refresh getMyReviews failed!${strategy} ${e.message}")
        // Under CACHE_ONLY a failure is only logged, and the status view is not changed.
        if (strategy != FetchStrategy.CACHE_ONLY) {
          statusComponent.loadingStatus
            .showMessage(e.toErrorMessage())
            .setSubtitleRes(R.string.retry)
            .setCountValue(Color.rgb(251, 246, 241))
            .setImageResId(R.drawable.image_network_error)
        }
      }
    }
  }

  fun loadMore(
    strategy: FetchStrategy = FetchStrategy.NETWORK_FIRST,
  ) {
    // Skips while a page is loading or when the footer is in the network-error state.
    if (loadMoreComponent.loadingStatus.isContent() || loadMoreComponent.loadingStatus.isNetworkError()) {
      Logger.d("loadMoreData more skip")
      return
    }
    viewModelScope.launch {
      try {
        Logger.d("=========loadMoreData getMyReviews start: $page")
        loadMoreComponent.loadingStatus.showContent()
        val orderFilter: String? = orderId.takeIf { it.isNotEmpty() }

        val response =
          BloomBackendRepository.getMyReviews(
            Backend.MyCommentReq(orderFilter, page, 20),
            strategy,
          )
        response.list.forEach {
          it.addVideoToMedias()
          it.initAnonymousStatus()
        }
        // An empty page ends paging, and page stays unchanged.
        if (response.list.isNullOrEmpty()) {
          loadMoreComponent.loadingStatus.showNoMoreData()
        } else {
          val updateList = ArrayList<Component2>()
          updateList.addAll(reviews.value!!)
          // Removing the footer and adding it back after the new rows keeps it last.
          updateList.remove(loadMoreComponent)
          updateList.addAll(response.list.map { comment -> ReviewedComponent(comment) })
          updateList.add(loadMoreComponent)
          page =
            if (response.meta.last_page > response.meta.current_page) {
              loadMoreComponent.loadingStatus.showEmpty()
              page + 1
            } else {
              loadMoreComponent.loadingStatus.showNoMoreData()
              page
            }
          reviews.value = updateList
        }
        Logger.d("=========loadMoreData getMyReviews Finish: $page")
      } catch (e: Throwable) {
        Logger.e(e, "loadMoreData getMyReviews failed! ${e.message}")
        // The footer shows an error state, and its retry calls loadMore again with the same page.
        loadMoreComponent.loadingStatus.showLoadMoreError()
      }
    }
  }

  fun openMediaViewer(
    navController: NavController,
    comment: Backend.CommentedProBean,
    position: Int,
  ) {
    // 1. 获取当前所有评论数据
    val allComments =
      reviews.value
        ?.filterIsInstance<ReviewedComponent>()
    // Media from all loaded reviews, in list order, form one flat sequence, and reviews without
    // media add nothing.
    val allMedia =
      allComments
        ?.mapNotNull { it.comment.toMediaBeans() }
        ?.flatten()
    if (allMedia == null) return
    val currentMedia =
      comment.medias
        ?.getOrNull(position)
    if (currentMedia == null) return
    // The selected media is found by equality of the media field, so the index points into the
    // flattened list rather than into this comment's medias.
    val targetIndex = allMedia.indexOfFirst { it.media == currentMedia }
    if (targetIndex == -1) return
    // 4. 启动媒体预览
    navController.navigate(
      AppNavDirections.actionToMediaPreview(
        allMedia.toTypedArray(),
        "my reviews",
        targetIndex,
        orderSourceId = orderId,
        curCursor = this.page,
        pageSize = 20,
      ),
    )
  }

  // 从 CommentedProBean 提取媒体文件
  fun Backend.CommentedProBean.toMediaBeans(): List<CommentMediaBean>? =
    medias
      ?.takeIf { it.isNotEmpty() }
      ?.map {
        // Builds one bean per media entry, copying the parent comment's id, rating, body and
        // helpful state. A comment with null or empty medias yields null rather than an empty
        // list, and mapNotNull drops it.
        CommentMediaBean(
          created_at,
          id,
          it,
          rating,
          "",
          body,
          buyOpt = buySku(),
          proId = product_id,
          is_helpful = is_helpful,
          helpful_count = helpful_count,
        )
      }
}
