/*
 * Builds the rows of the orders screen by fetching pages of the customer's orders with the account
 * access token and marking each order with its review status from the backend. refresh replaces
 * the list with the first page, and loadMoreData appends the next page. They share endCursor:
 * refresh sets it, loadMoreData advances or clears it, and a null value stops further paging.
 * Every order becomes a DividerComponent followed by an OrderComponent, and loadMoreState is
 * always kept as the final row. loadingState drives the full-screen status, while loadMoreState
 * drives the list footer.
 */
package com.calvivel.app.ui.me.orders

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.navigation.AppNavDirections
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.extractShopifyId
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.OrderInfo
import logging.Logger
import app.analytics2.toErrorMessage
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class OrdersViewModel : ViewModelBase() {
    /**
     * Holds the rendered rows. It starts as just loadingState, which keeps it non-null for the
     * `!!` in loadMoreData.
     */
    val orders = MutableLiveData<ArrayList<Component2>>()
    /**
     * Full-screen status row. Retry reloads the first page from the network first, and any
     * exception from navigate is swallowed by runCatching.
     */
    val loadingState = object : LoadingStatusComponent(1) {
        override fun retry() {
            refresh(FetchStrategy.NETWORK_FIRST)
        }

        override fun onNavigate(controller: NavController) {
            runCatching {
                controller.navigate(AppNavDirections.actionToOrders())
            }
        }
    }

    /**
     * Footer row. Its retry re-runs loadMoreData, which re-requests the same page, because
     * endCursor only moves after a successful load.
     */
    val loadMoreState = object : LoadingComponent(2) {
        override fun retry() {
            loadMoreData()
        }
    }

    /**
     * Written only by updateShowPushGuide and read by refresh to size the first divider.
     */
    private  var showPushGuide = false
    val isShowPushGuide get() = showPushGuide

    var hasNextPage = false

    var isNeedRefresh = false
    /**
     * A null value means there is no further page, so loadMoreData does nothing.
     */
    private var endCursor: String? = null

    fun loadMoreData() {
        // showContent marks a request in flight, so this check blocks overlapping loads. Loading
        // is also skipped while the footer is in network-error state.
        if (loadMoreState.loadingStatus.isContent() || loadMoreState.loadingStatus.isNetworkError()) {
            Logger.a("isloading more skip")
            return
        }
        viewModelScope.launch {
            try {
                // The value is copied to a local so the null check holds even if refresh clears
                // endCursor while this coroutine runs.
                val cursor = endCursor
                if(cursor == null)
                    return@launch
                loadMoreState.loadingStatus.showContent()
                val accessToken = AccountMgr.getCustomerAccountStore().token
                val orderList = ShopifyRetrofitRepository.queryCustomOrders(accessToken, cursor, FetchStrategy.NETWORK_ONLY, ORDERS_QUERY, PAGE_SIZE)
                if(orderList.nodes.isEmpty()) {
                    loadMoreState.loadingStatus.showEnd()
                }else{
                    val newOrders = ArrayList<Component2>()
                    newOrders.addAll(orders.value!!)
                    // The footer is removed so it can be appended again after the new rows.
                    newOrders.remove(loadMoreState)
                    // Shopify global IDs are reduced to their numeric Order part, and nodes
                    // without an id are dropped. A failure here reaches the catch and shows the
                    // footer error, unlike refresh.
                    val list = orderList.nodes.mapNotNull { it?.id?.run { extractShopifyId(this, "Order") } }
                    val ids = BloomBackendRepository.queryOrderCommentStatus(list)
                    orderList.nodes.forEach { order ->
                        val skuList = order?.lineItems?.nodes?.mapNotNull {
                            it.variant?.sku
                        }
                        // No matching order_id leaves info null, so both review flags end up
                        // false.
                        val info = ids.firstOrNull {
                            extractShopifyId(order!!.id, "Order") == it.order_id
                        }
                        val noCommentList = info?.products?.filter {
                            it.need_comment && !it.had_comment
                        }?.map {
                            it.sku_code
                        } ?: emptyList()
                        val hadCommentList = info?.products?.filter {
                            it.had_comment
                        }?.map {
                            it.sku_code
                        } ?: emptyList()
                        // Only SKUs on the order's own line items count. For example, SKUs [A, B]
                        // and noCommentList [B, C] give [B], so canCommentPro is true.
                        val needReviewListComponent =
                            skuList?.filter {
                                noCommentList.contains(it)
                            } ?: emptyList()
                        val haveReviewedListComponent =
                            skuList?.filter {
                                hadCommentList.contains(it)
                            } ?: emptyList()
                        val color = BloomApp.instance.resources.getColor(R.color.theme_bg_color)
                        newOrders += DividerComponent(color)
                        newOrders += OrderComponent(
                            order!!,
                            needReviewListComponent.isNotEmpty(),
                            haveReviewedListComponent.isNotEmpty(),
                        )
                    }
                    newOrders += loadMoreState
                    orders.value = newOrders

                    // pageInfo is assumed non-null here. On the last page the footer shows the end
                    // and the cursor is cleared; otherwise the footer goes back to idle and the
                    // cursor advances.
                    endCursor = if (!orderList.pageInfo!!.hasNextPage) {
                        loadMoreState.loadingStatus.showEnd()
                        null
                    }else {
                        loadMoreState.loadingStatus.showEmpty()
                        orderList.pageInfo.endCursor
                    }
                }
                Logger.a("=========loadMoreData Collection Finish:  $cursor")
            } catch (e: Throwable) {
                Logger.e(e, "refresh collection products failed! ${e.message}")
                // endCursor is left unchanged, so the footer's retry requests the same page again.
                loadMoreState.loadingStatus.showError()
            }
        }
    }

    fun navigateOrderReviewPage(navController: NavController, orderId: String) {
        // viewModelScope cancels this navigation work when the view model is cleared.
        viewModelScope.launch {
            OrdersViewModelNavigateOrderReviewPageClosure(orderId, navController).invoke(this)
        }
    }

    fun refresh(strategy: FetchStrategy = FetchStrategy.NETWORK_FIRST) { // reload the first page of orders
        viewModelScope.launch {
            try {
                loadingState.loadingStatus.showContent()
                // Clearing the cursor first makes any loadMoreData call during the refresh return
                // early.
                endCursor = null

                val accessToken = AccountMgr.getCustomerAccountStore().token
                val orderList = ShopifyRetrofitRepository.queryCustomOrders(accessToken, null, strategy, ORDERS_QUERY, PAGE_SIZE)
                // An empty first page reuses the network-error display with empty-orders text,
                // image and a shopping subtitle, and the previous rows are left untouched.
                if (orderList.nodes.isEmpty()) {
                    loadingState.loadingStatus.showNetworkErrorRes(R.string.orders_empty_tips)
                        .setCountValue(Color.rgb(251, 246, 241))
                        .setSubtitleRes(R.string.go_shopping)
                        .setImageResId(R.drawable.image_order_empty)
                    return@launch
                }
                val list = orderList.nodes.mapNotNull { it?.id?.run { extractShopifyId(this, "Order") } }

                // Comment status is optional here: if the call fails, it is logged and every order
                // shows both review flags as false.
                val ids = runCatching {
                    BloomBackendRepository.queryOrderCommentStatus(list)
                }.getOrElse {
                    Logger.p(it, "queryOrderCommentStatus failed")
                    emptyList()
                }

                val newOrders = ArrayList<Component2>()
                orderList.nodes.forEachIndexed { index, order ->
                    val skuList = order?.lineItems?.nodes?.mapNotNull {
                        it.variant?.sku
                    }
                    val info = ids.firstOrNull {
                        extractShopifyId(order!!.id, "Order") == it.order_id
                    }
                    val needReviewList = info?.products?.filter {
                        it.need_comment && !it.had_comment
                    }?.map {
                        it.sku_code
                    } ?: emptyList()
                    val hadCommentList = info?.products?.filter {
                        it.had_comment
                    }?.map {
                        it.sku_code
                    } ?: emptyList()
                    val needReviewListComponent =
                        skuList?.filter {
                            needReviewList.contains(it)
                        } ?: emptyList()
                    val haveReviewedListComponent =
                        skuList?.filter {
                            hadCommentList.contains(it)
                        } ?: emptyList()
                    val color = BloomApp.instance.resources.getColor(R.color.theme_bg_color)
                    // Only the first order gets the 60dp divider, which leaves space for the push
                    // guide.
                    if(index == 0 && showPushGuide) {
                        // taller divider above the first order while the push guide is shown
                        val pushTaskHeight = ScreenUtils.dpToPx(60)
                        newOrders += DividerComponent(color,pushTaskHeight)
                    }else{
                        newOrders += DividerComponent(color)
                    }
                    newOrders += OrderComponent(
                        order!!,
                        needReviewListComponent.isNotEmpty(),
                        haveReviewedListComponent.isNotEmpty(),
                    )

                }
                newOrders += loadMoreState
                // A missing pageInfo counts as no next page, so the footer shows the end.
                endCursor = if (orderList.pageInfo?.hasNextPage == true) {
                    loadMoreState.loadingStatus.showEmpty()
                    orderList.pageInfo.endCursor
                } else {
                    loadMoreState.loadingStatus.showEnd()
                    null
                }
                // The rows are published before loadingState leaves its loading state.
                orders.value = newOrders
                loadingState.loadingStatus.showEmpty()
            } catch (e: Throwable) {
                Logger.e(e, "refresh collection products failed!$strategy ${e.message}")
                // Cache-only failures show no error screen, so the cache miss stays silent and
                // loadingState remains as it was.
                if (strategy != FetchStrategy.CACHE_ONLY) {
                    loadingState.loadingStatus.setCountValue(Color.rgb(251, 246, 241)).showMessage(e.toErrorMessage())
                        .setSubtitleRes(R.string.retry)
                        .setImageResId(R.drawable.image_network_error)
                }
            }
        }
    }

    /**
     * The guide shows when state is not 1 and more than the configured number of days has passed
     * since it was last shown. For example, a value of 3 days is 259,200,000 ms. Call this before
     * refresh so the first divider gets the right height.
     */
    fun updateShowPushGuide(state: Int) {
        showPushGuide = state != 1 &&
                System.currentTimeMillis() - MmkvDef.lastShowPushGuideTimeOrders >
                TimeUnit.DAYS.toMillis(FirebaseConfig.getLong("show_push_guide_pop_times"))
    }

    fun refreshOrders() {
        // Reloads the list with the default NETWORK_FIRST strategy.
        refresh()
    }

    /**
     * Order row with view type 400. Its id comes from the order id, and data-class equality
     * compares the order and both review flags.
     */
    data class OrderComponent(
        val orderInfo: OrderInfo,
        val canCommentPro: Boolean,
        val hadCommentPro: Boolean,
    ) : Component2(400) {
        /**
         * setId ties the row's identity to the order, so rows stay distinct even when two orders
         * have equal flags.
         */
        init {
            id = orderInfo.id
        }
    }

    val orderCount: Int
        get() {
            val currentOrders = orders.value ?: return 0
            return currentOrders.filterIsInstance<OrderComponent>().size
        }

    init {
        // The list starts with only the status row, so the screen shows loading until refresh
        // fills it.
        orders.value = arrayListOf(loadingState)
    }

    companion object {
        /** A page of the customer's orders, newest first, with their line items and the cursor of the next page. */
        private const val ORDERS_QUERY = "query QueryOrders(\$accessToken: String!, \$first: Int!, \$cursor: String) { customer(customerAccessToken: \$accessToken) { " +
            "orders(first: \$first, after: \$cursor, reverse: true) { nodes { cancelReason canceledAt currencyCode currentTotalPrice { currencyCode amount } " +
            "customerLocale statusUrl customerUrl edited email financialStatus fulfillmentStatus processedAt id name orderNumber " +
            "subtotalPriceV2 { amount currencyCode } totalPriceV2 { currencyCode amount } lineItems(first: 250) { nodes { title quantity " +
            "variant { image { url id } title id sku selectedOptions { name value } product { id title handle } } } } } pageInfo { endCursor hasNextPage } } } }"
        private const val PAGE_SIZE = 10
    }
}
