/*
 * View holder for a countdown promotion banner on the product detail page. bind casts its data to
 * CountdownActComponent, and renderCountdown sets the prices, reports a show event and sizes the
 * view from the background image's aspect ratio. While attached, it observes the selected variant
 * on the lifecycle owner, cast to DetailViewModel, and re-prices the banner for that variant.
 * onDetach removes the observer again. Clicks go to the configured link and are tracked.
 */
package com.calvivel.app.ui.detail.vh

import android.net.Uri
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.ui.detail.CountdownActComponent
import com.calvivel.app.ui.detail.DetailViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CountdownActBinding
import logging.Logger
import com.calvivel.app.thirds.report.sensor.ProductTracker

class DetailCountdownActViewHolder(parent : ViewGroup) : BaseViewHolder(R.layout.detail_countdown_act_item, parent) {
    /**
     * The layout binds to CountdownActBinding, so the base binding is cast to reach its fields.
     */
    override val binding get() = super.binding as CountdownActBinding


    private val parentView = parent

    /**
     * This is kept as one instance so that removeObserver in onDetach can remove the same observer
     * that onAttach registered.
     */
    private val variantObserver = Observer<ProdVariant?> {
        updatePrice(it)
    }

    /**
     * A null variant leaves the prices unchanged. The compare-at price and discount appear only
     * when the variant has a web discount and a compare-at price. Otherwise only the current price
     * is shown, with an empty compare text and a discount of 0.
     */
    private fun updatePrice(it: ProdVariant?) {
        it ?: return

        if (it.webDiscount() > 0) {
            if (it.compareAtPriceV2 != null) {
                binding.countdownView.bindPrices(it.priceV2.priceText, it.compareAtPriceV2.priceText, it.discount())
            } else {
                binding.countdownView.bindPrices(it.priceV2.priceText, "", 0)
            }
        } else {
            binding.countdownView.bindPrices(it.priceV2.priceText, "", 0)
        }
    }

    init {
        binding.countdownView.countDownFinishCallback = {
            (lifecycleOwner as DetailViewModel?)?.onTimerFinish()
        }

        // A fast repeat click is only tracked. With no link, the click is tracked and no event is
        // sent. With no nav controller, navigation is skipped but the event is still reported.
        binding.countdownView.setOnClickListener {
            if (isFastClick(it)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            //配置的跳转
            binding.root?.findViewNavController()?.let { nav ->
                val link = binding.settings?.link
                if (link != null) {
                    navigateToUrl(nav, Uri.parse(link))
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
            }
            // 埋点
            ProductTracker.trackEvent("CountdownClick", binding.settings?.link.orEmpty(), (lifecycleOwner as DetailViewModel?)?.product ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so each registration here depends on onDetach to
     * remove it.
     */
    override fun onAttach() {
        super.onAttach()
        binding.root.context

        (lifecycleOwner as DetailViewModel?)?.selectedVariantLiveData?.observeForever(variantObserver)
    }

    /**
     * Any data other than a CountdownActComponent throws ClassCastException.
     */
    override fun bind(data: Any?) {
        renderCountdown(data as CountdownActComponent)
    }

    override fun onDetach() {
        super.onDetach()

        (lifecycleOwner as DetailViewModel?)?.selectedVariantLiveData?.removeObserver(variantObserver)
    }

    fun renderCountdown (component: CountdownActComponent) {
        binding.settings = component.actSettings
        binding.overHeight = component.overHeight

        //获取价格与折扣
        val webDis = component.product.webDiscount()
        // This uses the same pricing rule as updatePrice, but reads the product's minimum variant
        // price. The discount falls back to 0 when priceRange is null.
        if (webDis > 0) {
            if (component.product.compareAtPriceRange != null) {
                binding.countdownView.bindPrices(component.product?.priceRange?.minVariantPrice?.priceText ?: "",
                        component.product.compareAtPriceRange.minVariantPrice.priceText,
                        if (component.product.priceRange != null)  component.product.discount() else 0)
            } else {
                binding.countdownView.bindPrices(component.product.priceRange?.minVariantPrice?.priceText ?: "",
                        "",0)
            }
        } else {
            binding.countdownView.bindPrices(component.product.priceRange?.minVariantPrice?.priceText ?: "",
                    "",0)
        }

        //埋点
        ProductTracker.trackEvent("CountdownShow", component.actSettings.link, (lifecycleOwner as DetailViewModel?)?.product
                ?: return)
        // 容器高度，需要确定图片的宽高，所以需要从component.actSettings拿到
        val detailMBg = component.actSettings.detail_m_bg ?: return
        // This is reached only when the owner has a product and detail_m_bg is set; otherwise the
        // earlier returns skip resizing and bindSettings. The height keeps the image's aspect
        // ratio at full screen width. For example, a 1080 screen and a 750x300 image give
        // 1080*300/750 = 432. Multiplying first keeps integer division from losing precision.
        val totalHeight = ScreenUtils.getScreenWidth() * detailMBg.height / detailMBg.width
        binding.countdownView.layoutParams=binding.countdownView.layoutParams.apply {
            height = totalHeight
        }
        Logger.d("onBind overHeight:${component.overHeight} totalHeight:${totalHeight}")
        binding.countdownView.bindSettings(component.actSettings, 2)
    }
}
