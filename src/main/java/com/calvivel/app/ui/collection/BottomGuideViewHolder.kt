/*
 * Shows one styled button row at the bottom of a collection page and tracks it. bindData stores
 * the ActionBannerComponent in the binding, styles the button from its fields and reports
 * ResourceShow. The click listener set in init later reads that same bound item to navigate and
 * report ResourceClick.
 */
package com.calvivel.app.ui.collection

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.ActionBannerComponent
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CategoryItemBaseBinding
import kotlin.math.max
import utils.adPosPercent

/**
 * 底部导航
 */
class BottomGuideViewHolder(private val parent: ViewGroup) : ReportableDataBoundViewHolder(R.layout.collection_btm_guide_item, parent) {

    /**
     * The listener is attached once per holder and reads the currently bound item, so it follows
     * rebinding without being reset.
     */
    init {
        (binding as CategoryItemBaseBinding).titleView.setOnClickListener {
            // Rapid repeat taps are still passed to the click tracker, but they neither navigate
            // nor report.
            if (isFastClick(it)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            (binding as CategoryItemBaseBinding).item?.let { item ->
                if (!item.link.isNullOrEmpty()) {
                    binding.root.findViewNavController()?.navigateToUrl(Uri.parse((binding as CategoryItemBaseBinding).item?.link))
                }
            }
            (lifecycleOwner as CollectionViewModel?)?.let { viewModel ->
                ECommerceReporterFacade.sensorReporter.let { sensorReporter ->
                    (binding as CategoryItemBaseBinding).item?.let { actionBannerComponent ->
                        actionBannerComponent.buildTrackingParams(binding.root.adPosPercent())
                                ?.let { map ->
                                    sensorReporter.reportEvent("ResourceClick", map)
                                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                                }
                    }
                }
            } ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
        }
    }

    /**
     * Taken from the bound item, so it stays null until bindData has set one.
     */
    override fun getReportId(): String? = (binding as CategoryItemBaseBinding).item?.id

    override fun bind(data: Any?) {
        bindData(data as ActionBannerComponent)
    }

    /**
     * Without a CollectionViewModel owner, nothing is bound, styled or reported.
     */
    fun bindData(data: ActionBannerComponent) {
        (lifecycleOwner as CollectionViewModel?) ?: return
        (binding as CategoryItemBaseBinding).item = data

        // payloadList holds the left, top, right and bottom padding in dp, and missing or negative
        // entries become 0. For example, [8, -4] gives a left padding of 8dp and 0 on the other
        // three sides.
        val left = ScreenUtils.dpToPx(max(0, data.payloadList?.getOrNull(0) ?: 0))
        val top = ScreenUtils.dpToPx(max(0, data.payloadList?.getOrNull(1) ?: 0))
        val right = ScreenUtils.dpToPx(max(0, data.payloadList?.getOrNull(2) ?: 0))
        val bottom = ScreenUtils.dpToPx(max(0, data.payloadList?.getOrNull(3) ?: 0))
        binding.root.setPadding(left, top, right, bottom)
        // If no colour is parsed, the text defaults to white and the background tint to black.
        val color = data.parseColorOrDefault(data.btnColor, Color.WHITE)
        (binding as CategoryItemBaseBinding).titleView.setTextColor(color)

        val bgColor = data.parseColorOrDefault(data.btnBgColor, Color.BLACK)
        (binding as CategoryItemBaseBinding).titleView.backgroundTintList = ColorStateList.valueOf(bgColor)

        (binding as CategoryItemBaseBinding).titleView.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // btnBgColorValue is used as the corner radius in dp. A null or non-positive value
            // leaves the corners square.
            data.btnBgColorValue?.let { radius ->
                if (radius > 0) {
                    cornerRadius = ScreenUtils.dpToPx(data.btnBgColorValue!!).toFloat()
                }
            }
        }
        // ResourceShow is reported on every bind, so a recycled row reports again each time it is
        // rebound.
        ECommerceReporterFacade.sensorReporter.let { sensorReporter ->
            val map = data.buildTrackingParams()
            sensorReporter.reportEvent("ResourceShow", map)
        }
    }
}
