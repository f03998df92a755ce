/*
 * Binds one cart line to a row: bindCartInfo fills price, count, stock hint, pre-sale tip and
 * image from a CartInfo and stores it in cartInfo, which every listener set up in init reads at
 * click time. Clicks either go to CartViewModel (quantity, selection, wishlist, removal, delete
 * dialog) or navigate to detail, login, a detail dialog or a web page. Each handler passes its
 * view to SensorsDataAutoTrackHelper.trackViewOnClick, early returns included. An observer on
 * selectAllEditLive switches checkbox, minus group and delete icon between edit and normal mode
 * and is replaced on each bind, while updatePayloads applies keyed partial updates without a full
 * rebind.
 */
package com.calvivel.app.ui.cart

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.calvivel.app.R
import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.common.FinalSalePopup
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CartItemBinding3
import logging.Logger
import app.navigation.AppNavDirections

// ==================== 购物车商品项 ViewHolder ====================
// 展示商品图片、价格、数量、删除按钮等。
// 支持编辑模式和正常模式切换。
// 通过 CartInfoComponent 数据驱动 UI 更新。
class CartItemViewHolder(parent: ViewGroup, val cartViewModel: CartViewModel)

    : BaseViewHolder(R.layout.cart_item, parent) {
    /**
     * Last bound item, null until the first bind, so the listeners that read it check for null or
     * use a safe call. Only this class sets it, through binds and payloads.
     */
    var cartInfo: CartInfo? = null
        private set
    /**
     * Kept so each bind can find the lifecycle owner for the edit-mode observer.
     */
    private val parentView = parent
    /**
     * Observer registered by the last bind, kept so the next bind can remove it first; without
     * that, a recycled row would gather one more observer per bind.
     */
    private var editObserver: Observer<Boolean?>? = null
    /**
     * Shows the tip in a FinalSalePopup anchored to the label, shifted 10 dp right and 84 dp up;
     * any throwable while showing is logged and dropped, so a failed popup does not crash the
     * list.
     */
    private fun showSaleStatusPopup(content: String) {

        try {
            val popup = FinalSalePopup(binding.root.context, content)

            popup.showAsDropDown(
                (binding as CartItemBinding3).tvLabel,
                ScreenUtils.dpToPx(10),
                -ScreenUtils.dpToPx(84),
                Gravity.TOP
            )
        } catch (th: Throwable) {
            Logger.e(th, "showSaleStatusPop failed")
        }
    }

    init {
        // Long press opens the delete dialog for the bound item and consumes the event; with
        // nothing bound it returns false, leaving the press unconsumed.
        binding.root.setOnLongClickListener {
            if (cartInfo != null) {
                cartViewModel.showDeleteDialog(cartInfo!!)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }

        (binding as CartItemBinding3).productImage.setOnClickListener { view ->
            val cartInfo = cartInfo
            // Tracking still runs on every early return, so each tap is reported exactly once.
            if (cartInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            // A tap that isFastClick flags is dropped, so a quick double tap does not push the
            // detail page twice.
            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // With no NavController found from the view, nothing opens, but the click is still
            // tracked.
            val navController = view.findViewNavController()
            navController?.let {
                it.navigate(
                    AppNavDirections.actionToDetail(
                        productId = cartInfo.variant.productId,
                        productHandleId = cartInfo.variant.productHandleId,
                        productVariantId = cartInfo.variant.variantId,
                        fromModule = "购物车",
                        fromPage = "购物车"
                    )
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        (binding as CartItemBinding3).favorite.setOnClickListener { view ->
            val cartInfo = cartInfo
            if (cartInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            //未登陆 去登陆
            if (!AccountMgr.isBloomLoggedIn()) {
                // A guest is sent to login with this page and module; nothing is added and the
                // handler returns.
                val navController = view.findViewNavController()
                navController?.let {
                    it.navigate(
                        AppNavDirections.actionToLogin(
                            fromPage = "购物车", fromModule = "点击收藏"
                        )
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Logged in: the wishlist add is handed to the view model with the whole CartInfo.
            cartViewModel.addProToWishlist(cartInfo)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        (binding as CartItemBinding3).divider.setOnClickListener { view ->

            val cartInfo = cartInfo
            if (cartInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            // The divider works as the minus control: it reports the click, then asks the view
            // model for one less than the current count.
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "CartOdometerClick",
                ProductExposure.toReportMap(cartInfo.variant)
            )
            // Hides the minus group at once when this tap will bring the count to one or below,
            // e.g. quantity 2 becomes 1 and the minus hides, while 3 becomes 2 and it stays.
            val quantity = cartInfo.cart.quantity
            (binding as CartItemBinding3).groupQuantityMinus.visibility =
                if (quantity <= 2) View.INVISIBLE else View.VISIBLE
            cartViewModel.modifyCartItemQuantity(cartInfo, quantity - 1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // the plus: the icon beside the count, which gift cards (one card a line) hide
        (binding as CartItemBinding3).ivIcon.setOnClickListener { view ->
            cartInfo?.let { cartViewModel.modifyCartItemQuantity(it, it.cart.quantity + 1) }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        (binding as CartItemBinding3).layoutThird.setOnClickListener { view ->

            val cartInfo = cartInfo
            if (cartInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Reports the change-SKU click as the variant's report map plus its sku_status, then
            // opens the detail dialog with the current cart line passed along.
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "CartChangeSkuClick",
                ProductExposure.toReportMap(cartInfo.variant).apply {
                    put("sku_status", cartInfo.variant.reportSkuStatus())
                }
            )
            view.findViewNavController()?.let { navController ->
                navController.navigate(
                    AppNavDirections.actionToDetailDialog(
                        "购物车",
                        "购物车",
                        productId = cartInfo.variant.productId,
                        productHandleId = cartInfo.variant.productHandleId,
                        cartItem = cartInfo.cart
                    )
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        (binding as CartItemBinding3).ivDelete.setOnClickListener { view ->

            val cartInfo = cartInfo
            if (cartInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Reports the removal with reason delete_button before the view model removes it; the
            // same reason is written into cart.deletedType, which changes the bound CartInfo in
            // place.
            ECommerceReporterFacade.reportCartView(cartInfo, mapOf("reason" to "delete_button"))
            cartViewModel.removeCartItem(cartInfo.apply {
                cart.deletedType = "delete_button"
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        (binding as CartItemBinding3).tvPerScale.setOnClickListener { view ->

            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            val cartInfo = cartInfo
            if (cartInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Reports the click, then opens the pre-order instructions page at
            // ShopifyConfig.preOrderUrl through the root view's NavController.
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "PreOrderInstructionsClick",
                ProductExposure.toReportMap(cartInfo.variant)
            )
            binding.root.findViewNavController()?.navigate(
                AppNavDirections.actionToWeb(ShopifyConfig.preOrderUrl)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        (binding as CartItemBinding3).checkBox.setOnClickListener { view ->

            val cartInfo = cartInfo
            if (cartInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Sends the negation of the checkbox's isChecked as read inside the listener; the
            // shown state can later be set again by the isSelected payload or the edit-mode
            // observer.
            cartViewModel.toggleCartItemSelected(cartInfo, !(binding as CartItemBinding3).checkBox.isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        (binding as CartItemBinding3).tvLabel.setOnClickListener { view ->

            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Final sale takes precedence over the non-returnable tip; a missing config, an
            // unbound row or an ordinary item gives an empty string, and then no popup is shown.
            val content = (if (cartInfo?.variant?.isFinalSale == true) {
                GlobalConfigMgr.getFinalSaleConfig()?.final_sale_text_tips
            } else if (cartInfo?.variant?.canReturn == false) {
                GlobalConfigMgr.getReturnPolicyConfig()?.non_return_tips
            } else {
                ""
            }).orEmpty()
            if (content.isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            showSaleStatusPopup(content)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        (binding as CartItemBinding3).tvColor.paint.flags =
            (binding as CartItemBinding3).tvColor.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        (binding as CartItemBinding3).tvColor.paint.isAntiAlias = true
    }

    /**
     * Full bind for one item: stores it, hands it to the data binding, sets every view that
     * depends on its state and re-registers the edit-mode observer. The parent must have a view
     * tree lifecycle owner by then, as that lookup is asserted non-null.
     */
    fun bindCartInfo(item: CartInfo) {
        val context = binding.root.context ?: return

        cartInfo = item
        (binding as CartItemBinding3).setCartInfo(item)
        (binding as CartItemBinding3).tvPerScale.apply {
            // The pre-sale tip shows only when its text is non-empty and the variant is both
            // available and active.
            var tip = item.variant.preSaleInfo()
            setText(tip)
            visibility = if (tip.toString().isNotEmpty() && item.variant.productAvailable() && item.variant.actived) View.VISIBLE else View.GONE
        }
        // Count shown as x and the quantity, e.g. x3; the minus group shows from quantity 2 and is
        // INVISIBLE below it, so it keeps its space in the layout.
        cartInfo?.let {
            (binding as CartItemBinding3).tvShipping.text = ("x${it.cart.quantity}")
            (binding as CartItemBinding3).groupQuantityMinus.visibility =
                if (it.cart.quantity < 2) View.INVISIBLE else View.VISIBLE
        }
        // Loads the item image through ImageLoader.resizeUrl with 300, center-cropped, with the
        // theme background colour as placeholder.
        Glide.with(context)
            .load(with(ImageLoader) { item.image().resizeUrl(300) })
            .centerCrop()
            .placeholder(R.color.theme_bg_color)
            .into((binding as CartItemBinding3).productImage)

        // Removing the previous observer first keeps only one observer per row on
        // selectAllEditLive.
        editObserver?.let { cartViewModel.selectAllEditLive.removeObserver(it) }
        // Edit mode (value true): checkbox enabled, checked only for an available selected item,
        // minus hidden, delete shown. Otherwise the checkbox is enabled only for available items,
        // the minus shows only for available items from quantity 2, and delete shows only for
        // unavailable items. The isEdit argument is not read; the current LiveData value decides,
        // and null counts as normal mode.
        val observer = Observer<Boolean?> { isEdit ->
            (cartInfo)?.let {
                if (cartViewModel.selectAllEditLive.value == true) {

                    (binding as CartItemBinding3).checkBox.isEnabled = true
                    (binding as CartItemBinding3).checkBox.isChecked =
                        if (it.available()) it.cart.isSelected else false
                    (binding as CartItemBinding3).groupQuantityMinus.visibility = View.INVISIBLE
                    (binding as CartItemBinding3).ivDelete.visibility = View.VISIBLE
                } else {
                    (binding as CartItemBinding3).groupQuantityMinus.visibility =
                        if (!it.available()
                            || (it.cart.quantity < 2)
                        ) View.INVISIBLE else View.VISIBLE

                    (binding as CartItemBinding3).checkBox.isEnabled = it.available()
                    (binding as CartItemBinding3).checkBox.isChecked = it.cart.isSelected
                    (binding as CartItemBinding3).ivDelete.visibility =
                        if (!it.available()) View.VISIBLE else View.GONE
                }
            }
        }
        editObserver = observer
        // Since LiveData delivers its current value to a new observer once the owner is active,
        // the mode views are set right after a bind when a value exists.
        cartViewModel.selectAllEditLive.observe(
            parentView.findViewTreeLifecycleOwner()!!, observer
        )

        // Low-stock hint for 1 to 5 units left on an available item that is not a gift card, e.g.
        // 3 shows only_x_left with 3, while 0 or 6 hides it. The text is set even when hidden.
        item.variant.quantityAvailable.let {
            (binding as CartItemBinding3).tvRepeTips.visibility =
                if (item.available()
                    && it >= 1 && it <= 5
                    && !item.variant.isGiftCard()
                ) View.VISIBLE else View.GONE
            (binding as CartItemBinding3).tvRepeTips.text =
                context.getString(R.string.only_x_left, it.toString())
        }
        (binding as CartItemBinding3).tvSize.text =
            CurrencyFormatter.formatPrice(null, item.variant.price)

        // A discount below 0.01 counts as none: price in black, compare price and note hidden.
        // Otherwise the price uses status_fail_text and the compare price is shown, struck through
        // by the paint flag set in init.
        if (item.variant.fixDiscount() < 0.01f) {
            (binding as CartItemBinding3).tvSize.let {
                it.setTextColor(it.resources.getColor(R.color.colorPriceBlack))
            }

            (binding as CartItemBinding3).tvColor.visibility = View.GONE
            (binding as CartItemBinding3).tvNote.visibility = View.GONE
        } else {
            (binding as CartItemBinding3).tvColor.visibility = View.VISIBLE
            (binding as CartItemBinding3).tvSize.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.status_fail_text
                )
            )
            (binding as CartItemBinding3).tvColor.text =
                CurrencyFormatter.formatPrice(null, item.variant.comparePrice)

            // The note is built as compact HTML from discount_value with discountPercent() and is
            // shown only when a compare price is present.
            if (item.variant.comparePrice.isNotEmpty()) {
                (binding as CartItemBinding3).tvNote.visibility = View.VISIBLE
                (binding as CartItemBinding3).tvNote.setText(

                    HtmlCompat.fromHtml(
                        context.getString(
                            R.string.discount_value,
                            item.variant.discountPercent()
                        ),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                )
            }
        }
    }

    /**
     * Adapter entry for a full bind; data must be a CartInfoComponent, or the cast throws.
     */
    override fun bind(data: Any) {
        bindComponent(data as CartInfoComponent)
    }

    /**
     * Adapter entry for partial binds; same cast rule as bind.
     */
    override fun bindPayloads(data: Any?, payloads: List<Any>) {
        updatePayloads(data as CartInfoComponent, payloads)
    }

    fun bindComponent(data: CartInfoComponent) {
        bindCartInfo(data.cartInfo)
    }

    /**
     * Runs the base payload handling first, then reads every key of every Map payload, each value
     * expected to be a CartInfo. quantity updates the count and minus, isSelected the checkbox,
     * others only replaces the stored item, cartSku rebinds fully. Other keys and payloads that
     * are not maps are ignored here.
     */
    fun updatePayloads(data: CartInfoComponent, payloads: List<Any>) {
        super.bindPayloads(data, payloads)
        payloads.filterIsInstance<Map<String, Any>>().forEach { mapPayload ->
            for (key in mapPayload.keys) {
                when (key) {
                    "quantity" -> {
                        // Storing the new item matters even for partial keys, since the click
                        // handlers read cartInfo for the next action.
                        cartInfo = mapPayload[key] as CartInfo
                        (binding as CartItemBinding3).tvShipping.text = ("x${cartInfo!!.cart.quantity}")
                        // the minus from two on, as a bind shows it (the plus changes the count through this payload)
                        (binding as CartItemBinding3).groupQuantityMinus.visibility =
                            if (cartInfo!!.cart.quantity < 2) View.INVISIBLE else View.VISIBLE
                    }
                    "isSelected" -> {
                        cartInfo = mapPayload[key] as CartInfo
                        (binding as CartItemBinding3).checkBox.isChecked = cartInfo!!.cart.isSelected
                    }
                    "others" -> cartInfo = mapPayload[key] as CartInfo
                    "cartSku" -> {
                        bindCartInfo(mapPayload[key] as CartInfo)
                    }
                }
            }
        }
    }
}
