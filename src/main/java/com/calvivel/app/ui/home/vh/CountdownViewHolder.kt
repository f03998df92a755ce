/*
 * Shows a countdown activity banner for a CountdownComponent and handles its clicks and exposure
 * reporting. bindData stores the component, which the click listener and onReport read later, and
 * both do nothing until it has been set. A click reports "ResourceClick" and then navigates to the
 * component's link. Reporting happens only while pageCode is "首页". Every path through the click
 * listener ends with SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.calvivel.app.ui.home.vh

import android.net.Uri
import android.view.ViewGroup
import app.databinding.CountdownActBinding3
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.CountdownComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import utils.ViewUtils

/**
 * pageCode defaults to "首页". Any other value turns off both resource events but still allows
 * navigation.
 */
open class CountdownViewHolder(
    private val parent: ViewGroup,
    private val pageCode: String = "首页",
    private val finishCallback: (() -> Unit)? = null
) : ReportableDataBoundViewHolder(R.layout.collection_countdown_act_item, parent) {
    override val binding get() = super.binding as CountdownActBinding3

    /**
     * This is written only by bindData, so it stays null from construction until the first bind.
     */
    var countdown: CountdownComponent? = null
        private set

    init {
        // The callback is set once here, so every later rebind of this holder keeps the same
        // finishCallback.
        binding.countdownAct.countDownFinishCallback = finishCallback
        binding.countdownAct.setOnClickListener {
            // A fast click or a click before any bind is tracked but neither reported nor
            // navigated.
            if (it.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            val data = countdown ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            reportAndNavigate(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun bind(data: Any?) {
        // The cast expects a CountdownComponent; null or any other type throws here.
        bindData(data as CountdownComponent)
    }

    override fun onReport() {
        val countdown = countdown ?: return
        if (pageCode == "首页") {
            ECommerceReporterFacade.sensorReporter.reportEvent(
                key = "ResourceShow",
                data = countdown.toResourceBundleData(
                    pageCode = pageCode,
                    adPosPercent = ViewUtils.positionOf(binding.root),
                    block = null,
                    skipPageUrl = countdown.countdown.settings.link,
                    mediaUrl = countdown.countdown.settings.activity_bg_img_url
                )
            )
        }
    }

    override fun getReportId(): String {
        // An unbound holder reports an empty id rather than null.
        return countdown?.componentId()?.toString() ?: ""
    }

    open fun bindData(data: CountdownComponent) {
        countdown = data
        // The margin list is read as left at index 0 and right at index 2. For example, [12, 0,
        // -4] gives left dpToPx(12) and right 0, because negatives clamp to 0. A null or short
        // list also gives 0.
        val leftMargin = ScreenUtils.dpToPx(
            maxOf(0, data.countdown.settings.margin?.getOrNull(0) ?: 0)
        )
        val rightMargin = ScreenUtils.dpToPx(
            maxOf(0, data.countdown.settings.margin?.getOrNull(2) ?: 0)
        )
        // Only horizontal padding comes from settings; top and bottom are always reset to 0.
        binding.root.setPadding(
            leftMargin,
            0,
            rightMargin,
            0,
        )
        binding.countdownAct.bindSettings(data.countdown.settings, 1)
    }

    open fun reportAndNavigate(component: CountdownComponent) {
        if (pageCode == "首页") {
            ECommerceReporterFacade.sensorReporter.reportEvent(
                key = "ResourceClick",
                data = component.toResourceBundleData(
                    pageCode = pageCode,
                    adPosPercent = ViewUtils.positionOf(binding.root),
                    block = null,
                    skipPageUrl = component.countdown.settings.link,
                    mediaUrl = component.countdown.settings.activity_bg_img_url
                )
            )
        }
        // The click event is reported before this lookup, so it is sent even when no nav
        // controller is found and navigation is skipped.
        binding.root.findViewNavController()?.apply {
            val targetUri = Uri.parse(component.countdown.settings.link)
            navigateToUrl(targetUri)
        }
    }
}
