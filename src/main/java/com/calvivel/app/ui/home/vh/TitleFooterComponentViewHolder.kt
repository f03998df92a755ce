/*
 * Renders a home-page footer link from a TitleFooterComponent as underlined text inside a padded,
 * coloured container. bind casts the data and calls bindFooter, which styles the text and attaches
 * the click listener. A click passes the fast-click check and then goes to openLink, which
 * navigates and sends ResourceClick. onReport sends ResourceShow. Both events are skipped when
 * inModuleFooter is true.
 */
package com.calvivel.app.ui.home.vh

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.databinding.TitleFooterBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.setFontWeight
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.TitleFooterComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.setPageTrack
import utils.ViewUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TitleFooterComponentViewHolder(private val parent: ViewGroup) :
    ReportableDataBoundViewHolder(R.layout.home_title_footer_item, parent) {

    override fun bind(data: Any) {
        bindFooter(data as TitleFooterComponent)
    }

    override fun onReport() {
        super.onReport()
        val data = (binding as TitleFooterBinding).component ?: return
        // A footer that belongs to a module sends no exposure event of its own.
        if (data.inModuleFooter) {
            return
        }
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceShow",
            data.toResourceBundleData(
                "首页",
                ViewUtils.positionOf(binding.root),
                block = null,
                skipPageUrl = data.link
            )
        )
    }

    override fun getReportId(): String? {
        return (binding as TitleFooterBinding).component?.id
    }

    private fun openLink() {
        val data = (binding as TitleFooterBinding).component ?: return
        // A null or empty link leaves the click without navigation and without an event.
        if (data.link.isNullOrEmpty()) {
            return
        }
        val url = data.link.addFromParams("首页", data.module)
        (binding as TitleFooterBinding).footerText.findViewNavController()?.let { nc ->
            nc.navigateToUrl(Uri.parse(url))
        }
        // This check runs after navigation, so in-module footers still navigate but do not report
        // the click.
        if (data.inModuleFooter) {
            return
        }
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceClick",
            data.toResourceBundleData(
                "首页",
                ViewUtils.positionOf(binding.root),
                block = null,
                skipPageUrl = data.link
            )
        )
    }

    private fun onFooterClick(view: View) {
        // A repeated click inside the isFastClick window is still passed to autotrack but does not
        // open the link again.
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        openLink()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bindFooter(data: TitleFooterComponent) {
        (binding as TitleFooterBinding).component = data
        (binding as TitleFooterBinding).footerText.run {
            // OR-ing the flag keeps the existing paint flags, and repeated binds leave it set only
            // once.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setTextColor(data.textColor)
            // titleAlign is applied directly as a Gravity value, so it must hold Gravity
            // constants.
            gravity = data.titleAlign
            setOnClickListener { v -> onFooterClick(v) }
        }
        (binding as TitleFooterBinding).container.setPadding(
            data.padding.left, data.padding.top,
            data.padding.right, data.padding.bottom
        )

        (binding as TitleFooterBinding).footerText.setTextSize(data.textSize.toFloat())
        (binding as TitleFooterBinding).footerText.setFontWeight(data.fontWeight)
        (binding as TitleFooterBinding).footerText.setPageTrack("首页", data.module)
        (binding as TitleFooterBinding).container.run {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                color = ColorStateList.valueOf(data.backgroundColor)
            }
        }

        // A MarginLayoutParams cast accepts any parent whose params extend it, including
        // GridLayoutManager.LayoutParams.
        val layoutParams = (binding as TitleFooterBinding).container.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(data.marginLeft, 0, data.marginRight, 0)
        (binding as TitleFooterBinding).container.layoutParams = layoutParams
        (binding as TitleFooterBinding).container.invalidate()
    }
}
