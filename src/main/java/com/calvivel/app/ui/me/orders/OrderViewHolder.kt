/*
 * Binds one order row in the orders list. The order's number, date and status labels become
 * navigation shortcuts, and a horizontal nested list shows one thumbnail with its quantity for
 * each line item. The click listeners and the nested adapter are wired once in init, and bindOrder
 * swaps in new data, so each listener reads the current order from binding.order when it is
 * clicked instead of capturing it. Line items go from bindOrder into OrderVariantAdapter through
 * submitList, which diffs them with OrderDiffCallback. Each VariantViewHolder keeps its own line
 * item so a tap can open that product's detail page.
 */
package com.calvivel.app.ui.me.orders

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.util.ImageLoader.loadInto
import com.calvivel.app.common.util.ImageLoader.setPlaceholder
import com.calvivel.app.common.util.appendQueryParam
import com.calvivel.app.common.util.extractOrderId
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.CheckoutLineItem
import com.calvivel.app.ui.widget.GridSpacingDecoration
import app.databinding.OrderDetailBinding
import app.databinding.ShapeableTextBinding
import app.navigation.AppNavDirections
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.Locale

class OrderViewHolder(private val parentView: ViewGroup) :
    DataBoundViewHolder<OrdersViewModel.OrderComponent, OrderDetailBinding>(R.layout.my_orders_layout_item, parentView) {

    /**
     * One adapter per row, reused across rebinds; submitList in bindOrder replaces its contents.
     */
    private val variantAdapter = OrderVariantAdapter(OrderDiffCallback())

    init {
        binding.tvOrderNo.setOnClickListener { view ->
            val orderInfo = binding.order
            // With no status URL the order falls back to its customer URL, opened in the in-app
            // web page with an extra option query parameter; if both are null the tap does
            // nothing.
            if (orderInfo?.statusUrl == null) {
                binding.order?.customerUrl?.let {
                    view.findViewNavController()?.navigate(
                        AppNavDirections.actionToWeb(
                            it.appendQueryParam("option", "app_hide"),
                            view.resources.getString(R.string.order_detail)
                        )
                    )
                }
            } else {
                val url = orderInfo.statusUrl.toHttpUrl().let {
                    // Point the status page at its parent path and pre-fill the order's login details
                    if (FirebaseConfig.getBoolean("enable_order_detail_auto_fill")) {
                        // Drops the last path segment, so a path like /orders/abc/status becomes
                        // /orders/abc, then appends email, order number and auto_login=1.
                        it.newBuilder()
                            .removePathSegment(it.pathSize - 1)
                            .addQueryParameter("email", orderInfo.email)
                            .addQueryParameter("order_number", orderInfo.orderNumber.toString())
                            .addQueryParameter("auto_login", "1")
                            .build()
                            .toString()
                    } else {
                        // With the remote flag off the status URL is opened unchanged.
                        orderInfo.statusUrl
                    }
                }
                view.findViewNavController()?.navigate(AppNavDirections.actionToWeb(url))
            }
        }
        // Opens the tracking link only when trackUrl returns non-null.
        binding.tvDate.setOnClickListener { view: View ->
            binding.order?.trackUrl()?.let { url ->
                view.findViewNavController()?.navigateToUrl(Uri.parse(url))
            }
        }
        binding.tvStatus.setOnClickListener { view: View ->
            binding.order?.id?.let {
                // showPrice holds canCommentPro, so an order that can still be reviewed opens the
                // reviews screen on the pending_review tab, and any other order opens it on
                // items_reviewed.
                val productStatus =
                    if (binding.showPrice == true) "pending_review" else "items_reviewed"
                view.findViewNavController()
                    ?.navigate(
                        MyOrdersFragmentDirections.actionToMyReviews(
                            it.extractOrderId(),
                            switchTabName = productStatus
                        )
                    )
            }
        }
        // Line items scroll sideways inside the row, spaced by the decoration below.
        binding.recyclerItems.layoutManager = LinearLayoutManager(parentView.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerItems.addItemDecoration(
            GridSpacingDecoration(
                0,
                parentView.resources.getDimensionPixelOffset(R.dimen.list_item_inner_span),
                parentView.resources.getDimensionPixelOffset(R.dimen.page_padding_h)
            )
        )
        binding.recyclerItems.adapter = variantAdapter
    }

    override fun bind(data: OrdersViewModel.OrderComponent) {
        bindOrder(data)
    }

    fun bindOrder(data: OrdersViewModel.OrderComponent) {
        // The order must be stored in the binding because the click listeners set up in init read
        // binding.order, not this data argument.
        binding.order = data.orderInfo
        binding.showPrice = data.canCommentPro
        binding.setShowStatus(data.hadCommentPro)
        var fulfillmentStatus = data.orderInfo.fulfillmentStatus
        // Sentence-cases the status, so FULFILLED or fulfilled becomes Fulfilled; an empty status
        // is skipped because substring(0, 1) would throw on it.
        if (fulfillmentStatus.length > 0) {
            fulfillmentStatus = fulfillmentStatus.substring(0, 1).uppercase(Locale.ROOT) +
                fulfillmentStatus.substring(1).lowercase(Locale.ROOT)
        }
        binding.tvFulfillment.text = fulfillmentStatus
        variantAdapter.submitList(data.orderInfo.lineItems.nodes)
    }

    class OrderVariantAdapter(diffCallback: OrderDiffCallback) :
        ReportingListAdapter<CheckoutLineItem>(diffCallback) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            return VariantViewHolder(parent)
        }

        class VariantViewHolder(parentView: ViewGroup) :
            DataBoundViewHolder<CheckoutLineItem, ShapeableTextBinding>(R.layout.orders_variant_item, parentView) {

            override fun bind(data: CheckoutLineItem) {
                bindLineItem(data)
            }

            /**
             * Set on every bind and read by the click listener created once in init; while it is
             * still null, a tap does nothing.
             */
            private var lineItem: CheckoutLineItem? = null

            init {
                binding.root.setOnClickListener { view: View ->
                    if (view.isFastClick()) {
                        return@setOnClickListener
                    }
                    // Items without a product handle do not navigate.
                    val handle = lineItem?.variant?.product?.handle
                    if (handle != null) {
                        view.findViewNavController()
                            ?.navigate(
                                AppNavDirections.actionToDetail(
                                    fromModule = "订单列表",
                                    fromPage = "订单列表",
                                    productId = lineItem?.variant?.product?.id ?: "",
                                    productHandleId = handle
                                )
                            )
                    }
                }
            }

            fun bindLineItem(data: CheckoutLineItem) {
                lineItem = data
                // Falls back to the invalid-product placeholder when the item has no image.
                data.image()?.let {
                    binding.ivCover.loadInto(it, 300)
                } ?: binding.ivCover.setPlaceholder(R.drawable.icon_product_invalid)
                // Shows the quantity, for example x3.
                binding.nameText.text = "x" + data.quantity
            }
        }
    }

    /**
     * Both checks use equals, so an item whose data changed counts as a different item: it is
     * removed and re-inserted rather than rebound in place.
     */
    class OrderDiffCallback : DiffUtil.ItemCallback<CheckoutLineItem>() {
        override fun areItemsTheSame(
            oldItem: CheckoutLineItem,
            newItem: CheckoutLineItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: CheckoutLineItem,
            newItem: CheckoutLineItem
        ): Boolean = oldItem == newItem
    }
}
