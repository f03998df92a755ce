/*
 * Binds the product title, rating summary, promo tag and live price into one detail row, and turns
 * taps on it into navigation. bindData sets the static parts and picks the layout from hidePrice,
 * while prices arrive separately through priceObserver, which is registered on priceLiveData in
 * onAttach and removed in onDetach. The binding's selected flag, set from hidePrice, makes
 * onPriceUpdated ignore price updates. Title and tag taps go through navigateOnAction, and star
 * taps open the comment list. Each click handler reports the click to SensorsDataAutoTrackHelper
 * on every exit path.
 */
package com.calvivel.app.ui.detail.vh

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.vo.ProductPrice
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.DetailNavDirections
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.TitleAndPriceComponent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ProductInfoBinding
import logging.Logger
import app.navigation.AppNavDirections
import java.math.RoundingMode

class ProductTitlePriceViewHolder(private val parentView: ViewGroup) : BaseViewHolder(R.layout.detail_title_and_price_item, parentView) {

    /**
     * Kept as a single instance so onDetach removes the exact observer that onAttach added;
     * observeForever ignores lifecycle, so without that removal this holder would keep receiving
     * prices after detach.
     */
    private val priceObserver = Observer<ProductPrice>(::onPriceUpdated)

    init {
        (binding as ProductInfoBinding).apply {
            // ORs the strike-through bit into the existing paint flags so the other flags stay
            // set, which draws the compare-at price crossed out.
            tvPriceCompare.paint.flags = tvPriceCompare.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            tvPriceCompare.paint.isAntiAlias = true
            // Both the title area and the promo tag view lead to navigateOnAction; only
            // rightLayout opens the comment list.
            leftLayout.setOnClickListener { onTitleClick(it) }
            quantityView.setOnClickListener { onPriceClick(it) }
            rightLayout.setOnClickListener { onStarClick(it) }
        }
    }

    private fun onTitleClick(view: View) {
        // Repeated taps within the isFastClick window are dropped but still tracked.
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        navigateOnAction(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onPriceClick(view: View) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        navigateOnAction(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onStarClick(view: View) {
        // A missing view model or product ends the tap with only the tracking call.
        val viewModel = lifecycleOwner as? DetailViewModel ?: run {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val product = viewModel.product ?: run {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // Report event
        ECommerceReporterFacade.sensorReporter.reportEvent("ProductTitleStarClick", ProductExposure.buildProperties(product))

        // Both branches build the same comment-list action and differ only in the source label
        // string, chosen by isMicroShop().
        val navDirections = if (viewModel.isMicroShop()) {
            DetailNavDirections.actionToCommentList(product.id.extractProductId(), product.handle, product.spu(), product.title, "微商详-Title")
        } else {
            DetailNavDirections.actionToCommentList(product.id.extractProductId(), product.handle, product.spu(), product.title, "商详页-Title")
        }
        // A navigation error is swallowed by runCatching so the click is still tracked afterwards;
        // a null controller skips navigation.
        runCatching {
            view.findViewNavController()?.navigate(navDirections)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onAttach() {
        super.onAttach()
        val viewModel = lifecycleOwner as? DetailViewModel
        // If lifecycleOwner is not a DetailViewModel, nothing is registered and this row gets no
        // live price updates.
        viewModel?.priceLiveData?.observeForever(priceObserver)
    }

    override fun onDetach() {
        super.onDetach()
        val viewModel = lifecycleOwner as? DetailViewModel
        viewModel?.priceLiveData?.removeObserver(priceObserver)
    }

    override fun bind(data: Any) {
        bindData(data as TitleAndPriceComponent)
    }

    private fun onPriceUpdated(productPrice: ProductPrice) {
        // selected mirrors hidePrice from the last bindData, so a price update never repaints a
        // row whose price is hidden.
        if ((binding as ProductInfoBinding).selected) {
            return
        }
        (binding as ProductInfoBinding).bindPrice(productPrice)
    }

    fun bindData(data: TitleAndPriceComponent) {
        val binding = (binding as ProductInfoBinding).apply {
            setViewModel(this@ProductTitlePriceViewHolder.lifecycleOwner as? DetailViewModel)
            setProduct(data.product)
            setSelected(data.hidePrice)
        }

        val context = binding.root.context

        // A missing score becomes 0, which falls into the hidden branch below.
        val rating = data.commentScore ?: 0f
        val commentSize = data.commentTotal

        // The negated comparison also treats a NaN score as no rating. Example: score 4.25 with 12
        // comments shows the four rating views with "4.3" and "(12)"; the same score with a null
        // or zero count hides all four.
        if (!(rating > 0) || commentSize == null || commentSize <= 0) {
            binding.ratingReviews.visibility = View.GONE
            binding.priceView.visibility = View.GONE
            binding.ratingValueView.visibility = View.GONE
            binding.starIcon.visibility = View.GONE
        } else {
            binding.ratingReviews.visibility = View.VISIBLE
            binding.priceView.visibility = View.VISIBLE
            binding.ratingValueView.visibility = View.VISIBLE
            binding.starIcon.visibility = View.VISIBLE

            // Rounds HALF_UP to one decimal: 4.25 becomes "4.3" and 3.04 becomes "3.0".
            binding.ratingValueView.text = rating.toBigDecimal().setScale(1, RoundingMode.HALF_UP).toString()
            binding.ratingReviews.rating = rating
            binding.priceView.text = "(" + commentSize + ")"
        }

        binding.quantityView.text = data.product.getProMainTag()

        // The visible-price path returns early: tvPriceCompare and tvPriceTag are left for
        // bindPrice to set, and adjustPriceLocation is not run.
        if (data.hidePrice.not()) {
            binding.tvPrice.visibility = View.VISIBLE
            binding.viewSpace.visibility = View.VISIBLE
            binding.llTop.visibility = View.VISIBLE
            return
        }

        // not need display
        binding.tvPrice.visibility = View.GONE
        binding.viewSpace.visibility = View.GONE
        binding.tvPriceCompare.visibility = View.GONE
        binding.tvPriceTag.visibility = View.GONE
        // With the price hidden, llTop stays only when it still holds the rating views.
        if (binding.ratingReviews.visibility == View.VISIBLE) {
            // llTop display
            binding.llTop.visibility = View.VISIBLE
        } else {
            binding.llTop.visibility = View.GONE
        }
        adjustPriceLocation()
    }

    /**
     * When llTop is shown, the constraints are cloned from rootLayout so all others are kept, then
     * tv_title is pinned to the parent top and ll_top is placed 12dp below the title. Errors are
     * logged, not thrown.
     */
    private fun adjustPriceLocation() = (binding as ProductInfoBinding).apply {
        // 价格位置调整
        if (llTop.visibility == View.VISIBLE) {
            runCatching {
                ConstraintSet().apply {
                    clone(rootLayout)
                    clear(R.id.tv_title, ConstraintSet.TOP)
                    clear(R.id.ll_top, ConstraintSet.TOP)
                    connect(R.id.tv_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(R.id.ll_top, ConstraintSet.TOP, R.id.tv_title, ConstraintSet.BOTTOM, ScreenUtils.dp2px(12))
                }.applyTo(rootLayout)
            }.onFailure {
                Logger.e(it, "modifyPriceLocation failed")
            }
        }
    }

    private fun navigateOnAction(view: View) {
        val viewModel = lifecycleOwner as? DetailViewModel ?: return
        val navController = Navigation.findNavController(view)
        val currentFragment = navController.currentDestination

        // Only productDetailFragment and productDetailDialogFragment handle this tap; on any other
        // destination it does nothing.
        val isInDetailFragment = currentFragment?.id == R.id.productDetailFragment ||
            currentFragment?.id == R.id.productDetailDialogFragment

        if (!isInDetailFragment) return

        // In micro-shop mode the tap opens the detail destination with the product object;
        // otherwise it reports a share event and opens the share dialog for the product handle. A
        // null product does nothing in either case.
        if (viewModel.isMicroShop()) {
            viewModel.product?.let { product ->
                view.findViewNavController()?.navigate(
                    AppNavDirections.actionToDetail(
                        productId = product.id,
                        productHandleId = product.handle,
                        fromModule = "Title",
                        fromPage = "微商详",
                        product = product
                    )
                )
            }
        } else {
            viewModel.product?.let {
                // Report event
                ECommerceReporterFacade.sensorReporter.reportEvent("ProductShareClick", ProductExposure.buildProperties(it))

                view.findViewNavController()?.navigate(
                    AppNavDirections.actionToShareDialog(it.handle)
                )
            }
        }
    }

    private fun ProductInfoBinding.bindPrice(productPrice: ProductPrice) {
        val context = root.context

        // A webDiscount() of zero or less shows only the current price in black. Any positive
        // discount shows the compare-at view and colors the price black for gift cards and
        // status_fail_text otherwise, including when no product is available.
        if (productPrice.webDiscount() <= 0) {
            tvPrice.text = productPrice.priceV2?.priceText
            tvPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPriceBlack))
            tvPriceCompare.visibility = View.GONE
            tvPriceTag.visibility = View.GONE
        } else {
            tvPriceCompare.visibility = View.VISIBLE
            val textColor = (this@ProductTitlePriceViewHolder.lifecycleOwner as? DetailViewModel)?.product?.run {
                if (isGiftCard) R.color.colorPriceBlack else R.color.status_fail_text
            } ?: R.color.status_fail_text
            tvPrice.setTextColor(ContextCompat.getColor(context, textColor))
            tvPrice.text = productPrice.priceV2?.priceText
            // The tag text is the discount_value string filled with discount() and parsed as HTML;
            // without a compare-at price the tag is hidden.
            productPrice.compareAtPriceV2?.let {
                tvPriceCompare.text = it.priceText
                tvPriceTag.text = HtmlCompat.fromHtml(
                    context.getString(R.string.discount_value, productPrice.discount()),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                tvPriceTag.visibility = View.VISIBLE
            } ?: run { tvPriceTag.visibility = View.GONE }
        }
    }
}
