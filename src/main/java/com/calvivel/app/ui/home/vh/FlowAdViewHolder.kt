/*
 * Shows one operations card in the home waterfall feed, with image, title, subtitle and a coloured
 * button text. bindData stores the FlowAdConfigComponent that the click listener, onReport and
 * getReportId read later. A click navigates to the configured URL with "首页"/"瀑布流运营位"
 * from-parameters added, then reports "ResourceClick". onReport sends "ResourceShow" with the same
 * fields. Both events build pos as "position.config.pos", so position 3 with config.pos 2 gives
 * "3.2".
 */
package com.calvivel.app.ui.home.vh

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.ProductItemBinding6
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.parseColorOrDefault
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.Component
import com.calvivel.app.repository.vo.FlowAdConfigComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.setPageTrack
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import utils.ViewUtils

class FlowAdViewHolder(
    private val parent: ViewGroup,
) : ReportableDataBoundViewHolder(R.layout.home_flow_ad_config_item, parent) {
    override val binding get() = super.binding as ProductItemBinding6

    /**
     * This stays null until bindData runs with a non-null context, and every reader returns early
     * on null.
     */
    private var component: FlowAdConfigComponent? = null

    init {
        // Page and module tags are set once per holder, not on each bind.
        binding.root.setPageTrack(
            "首页", "瀑布流运营位"
        )

        binding.root.setOnClickListener {
            val data = component ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            with(data) {
                val targetUrl = config.url
                binding.root.findViewNavController()?.apply {
                    // The navigation target carries the from-parameters, but the reported
                    // skipPageUrl below is the raw config.url.
                    val target = targetUrl.addFromParams(
                        fromPageName = "首页", fromModuleName = "瀑布流运营位"
                    ).run(Uri::parse)
                    navigateToUrl(target)
                }
                // This runs outside the nav-controller block, so the click is reported even when
                // navigation is skipped.
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    key = "ResourceClick",
                    data = data.toResourceBundleData(
                        pageCode = "首页",
                        adPosPercent = ViewUtils.positionOf(binding.root),
                        skipPageUrl = targetUrl,
                        pos = "${position}.${config.pos}",
                        mediaUrl = config.image
                    )
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    override fun bind(data: Any?) {
        bindData(data as FlowAdConfigComponent)
    }

    override fun onReport() {
        component?.also { data ->
            ECommerceReporterFacade.sensorReporter.reportEvent(
                key = "ResourceShow",
                data = data.toResourceBundleData(
                    pageCode = "首页",
                    adPosPercent = ViewUtils.positionOf(binding.root),
                    skipPageUrl = data.config.url,
                    pos = "${data.position}.${data.config.pos}",
                    mediaUrl = data.config.image
                )
            )
        }
    }

    /**
     * Unlike the countdown holder, this returns null rather than an empty string when unbound.
     */
    override fun getReportId(): String? {
        return component?.id
    }

    fun bindData(data: FlowAdConfigComponent) {

        // With a null context nothing is updated, including component, so the previously bound
        // data stays.
        binding.root.context?.also { context ->
            component = data

            // An image size of 750 by 400 gives the ratio "750:400". When no size is parsed, the
            // existing layout params are left as they are.
            Component.parseUrlImageSize(data.config.image)?.also { imageSize ->
                with(binding.image) {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "${imageSize.w}:${imageSize.h}"
                    layoutParams = params
                }
            }

            // The image URL is passed through resizeUrl(300) before loading. The theme background
            // colour is used both while loading and on failure.
            Glide.with(context).load(with(ImageLoader) { data.config.image.resizeUrl(300) }).centerCrop()
                .placeholder(R.color.theme_bg_color).error(R.color.theme_bg_color)
                .into(binding.image)

            binding.titleText.text = data.config.title
            binding.subtitleText.text = data.config.subtitle
            binding.priceText.text = data.config.button
            // text_band_skin_color is supplied as the default colour for button_color.
            binding.priceText.setTextColor(
                data.config.button_color.parseColorOrDefault(
                    ContextCompat.getColor(
                        context, R.color.text_band_skin_color
                    )
                )
            )

            // 根据内容设置visibility
            binding.titleText.visibility = if (!data.config.title.isNullOrEmpty()) {View.VISIBLE } else View.GONE
            // GONE rather than INVISIBLE means an empty or null text takes no space in the layout.
            binding.subtitleText.visibility = if (!data.config.subtitle.isNullOrEmpty()) { View.VISIBLE } else View.GONE
            binding.priceText.visibility = if (!data.config.button.isNullOrEmpty()) { View.VISIBLE } else View.GONE


        }
    }
}
