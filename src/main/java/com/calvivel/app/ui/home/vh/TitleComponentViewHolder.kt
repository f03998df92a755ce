/*
 * Renders a home-page title row from a TitleComponent in one of two layouts, chosen by isNewTitle.
 * It also reports the row's exposure and its "more" link clicks. bind casts the data and hands it
 * to bindTitle, which sets text, padding, colours and listeners on the binding. onReport sends a
 * ResourceShow event. The more text and icon both route through openMoreLink, which navigates
 * first and then sends a ResourceClick event. Both events are skipped when isReport is false, but
 * navigation still happens.
 */
package com.calvivel.app.ui.home.vh

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.TitleBinding2
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.setFontWeight
import com.calvivel.app.common.util.setVisibilityAll
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.TitleComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.setPageTrack
import utils.ViewUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TitleComponentViewHolder(private val parent: ViewGroup) :
    ReportableDataBoundViewHolder(R.layout.home_title_item, parent) {

    /**
     * Null until the first bind, because the id comes from the component stored on the binding.
     */
    override fun getReportId(): String? {
        return (binding as TitleBinding2).titleComponent?.id
    }

    override fun bind(data: Any) {
        bindTitle(data as TitleComponent)
    }

    override fun onReport() {
        super.onReport()
        // A report request that arrives before any bind has no component and sends nothing.
        val data = (binding as TitleBinding2).titleComponent ?: return
        if (!data.isReport) {
            return
        }
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceShow",
            data.toResourceBundleData(
                "首页",
                ViewUtils.positionOf(binding.root),
                block = null,
                skipPageUrl = data.moreLink
            )
        )
    }

    private fun openMoreLink() {
        val data = (binding as TitleBinding2).titleComponent ?: return
        // A null or empty moreLink makes a click do nothing: there is no navigation and no click
        // event.
        if (data.moreLink.isNullOrEmpty()) {
            return
        }
        // The link gets the same page name and module that the events and setPageTrack use, so the
        // target page can attribute the visit.
        val url = data.moreLink.addFromParams("首页", data.module)
        // If no navigation controller is found from the root view, navigation is silently skipped,
        // but the click event below is still reported.
        binding.root.findViewNavController()?.let { nc ->
            nc.navigateToUrl(Uri.parse(url))
        }
        // The click event is sent after navigation is requested, so a non-reporting title still
        // opens its link.
        if (!data.isReport) {
            return
        }
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceClick",
            data.toResourceBundleData(
                "首页",
                ViewUtils.positionOf(binding.root),
                block = null,
                skipPageUrl = data.moreLink
            )
        )
    }

    /**
     * The text and icon handlers behave the same way; each one also forwards the click to the
     * Sensors autotrack helper.
     */
    private fun onMoreTextClick(view: View) {
        openMoreLink()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onMoreIconClick(view: View) {
        openMoreLink()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bindTitle(data: TitleComponent) {
        (binding as TitleBinding2).titleComponent = data
        // The new style uses a fixed 32 dp horizontal padding instead of data.padding.left/right,
        // and it shows the second pair of text views. In this branch no margins or click listeners
        // are set.
        if (data.isNewTitle) {
            (binding as TitleBinding2).container.setPadding(
                ScreenUtils.dpToPx(32f).toInt(), data.padding.top,
                ScreenUtils.dpToPx(32f).toInt(), data.padding.bottom
            )

            (binding as TitleBinding2).leftText2.setVisibility(View.VISIBLE)
            (binding as TitleBinding2).leftText2.text = data.title
            (binding as TitleBinding2).leftText2.setTextColor(data.textColor)
            (binding as TitleBinding2).leftText2.setTextSize(data.textSize.toFloat())
            (binding as TitleBinding2).leftText2.setFontWeight(data.fontWeight)
            (binding as TitleBinding2).rightText2.setVisibility(if (data.subTitle.isNotEmpty()) View.VISIBLE else View.GONE)
            (binding as TitleBinding2).rightText2.text = data.subTitle


            // The legacy views are hidden explicitly because a recycled holder may have shown them
            // for an old-style title.
            setVisibilityAll(
                View.GONE,
                (binding as TitleBinding2).leftText,
                (binding as TitleBinding2).rightText, (binding as TitleBinding2).iconImage
            )
        } else {
            // This mirrors the new-style branch: the second pair of views is hidden in case this
            // holder last bound a new-style title.
            setVisibilityAll(
                View.GONE,
                (binding as TitleBinding2).leftText2,
                (binding as TitleBinding2).rightText2,
            )

            (binding as TitleBinding2).container.setPadding(
                data.padding.left, data.padding.top,
                data.padding.right, data.padding.bottom
            )

            // The cast assumes the item sits in a RecyclerView using GridLayoutManager; any other
            // layout params type throws ClassCastException.
            val layoutParams = (binding as TitleBinding2).container.layoutParams as GridLayoutManager.LayoutParams
            // Only horizontal margins are set. Vertical spacing comes from the padding applied
            // above.
            layoutParams.setMargins(data.marginLeft, 0, data.marginRight, 0)
            (binding as TitleBinding2).container.layoutParams = layoutParams
            (binding as TitleBinding2).leftText.visibility = View.VISIBLE
            (binding as TitleBinding2).leftText.text = data.title
            (binding as TitleBinding2).leftText.setTextColor(data.textColor)
            (binding as TitleBinding2).leftText.setTextSize(data.textSize.toFloat())
            (binding as TitleBinding2).leftText.setFontWeight(data.fontWeight)
            (binding as TitleBinding2).rightText.setTextSize(data.moreTextSize.toFloat())
            (binding as TitleBinding2).rightText.text = data.moreText
            (binding as TitleBinding2).rightText.setTextColor(data.moreColor)
            (binding as TitleBinding2).rightText.setFontWeight(data.moreFontWeight)
            (binding as TitleBinding2).rightText.visibility =
                if (data.moreText.isNotEmpty()) View.VISIBLE else View.GONE
            (binding as TitleBinding2).iconImage.visibility =
                if (data.moreIconEnable) View.VISIBLE else View.GONE
            (binding as TitleBinding2).iconImage.setColorFilter(data.moreColor)

            (binding as TitleBinding2).rightText.setPageTrack("首页", data.module)

            (binding as TitleBinding2).iconImage.setOnClickListener { v -> onMoreIconClick(v) }
            (binding as TitleBinding2).rightText.setOnClickListener { v -> onMoreTextClick(v) }
        }

        (binding as TitleBinding2).container.invalidate()
        (binding as TitleBinding2).container.run {
            // A fresh rectangle drawable filled with backgroundColor replaces the background on
            // every bind, so stale colours from a recycled row do not remain.
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                color = ColorStateList.valueOf(data.backgroundColor)
            }
        }
    }

}
