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
import utils.NetworkUtils2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TitleComponentViewHolder(private val parent: ViewGroup) :
    ReportableDataBoundViewHolder(R.layout.home_title_item, parent) {

    override fun getReportId(): String? {
        return (binding as TitleBinding2).titleComponent?.id
    }

    override fun bind(data: Any) {
        bindTitle(data as TitleComponent)
    }

    override fun onReport() {
        super.onReport()
        val data = (binding as TitleBinding2).titleComponent ?: return
        if (!data.isReport) {
            return
        }
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceShow",
            data.toResourceBundleData(
                "首页",
                NetworkUtils2.positionOf((binding as TitleBinding2).root),
                block = null,
                skipPageUrl = data.moreLink
            )
        )
    }

    private fun openMoreLink() {
        val data = (binding as TitleBinding2).titleComponent ?: return
        if (data.moreLink.isNullOrEmpty()) {
            return
        }
        val url = data.moreLink.addFromParams("首页", data.module)
        (binding as TitleBinding2).root.findViewNavController()?.let { nc ->
            nc.navigateToUrl(Uri.parse(url))
        }
        if (!data.isReport) {
            return
        }
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceClick",
            data.toResourceBundleData(
                "首页",
                NetworkUtils2.positionOf((binding as TitleBinding2).root),
                block = null,
                skipPageUrl = data.moreLink
            )
        )
    }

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
        if (data.isNewTitle) {
            (binding as TitleBinding2).container.setPadding(
                ScreenUtils.dpToPx(32f).toInt(), data.padding.top,
                ScreenUtils.dpToPx(32f).toInt(), data.padding.bottom
            )

            (binding as TitleBinding2).tvNewTitle.setVisibility(View.VISIBLE)
            (binding as TitleBinding2).tvNewTitle.text = data.title
            (binding as TitleBinding2).tvNewTitle.setTextColor(data.textColor)
            (binding as TitleBinding2).tvNewTitle.setTextSize(data.textSize)
            (binding as TitleBinding2).tvNewTitle.setFontWeight(data.fontWeight)
            (binding as TitleBinding2).tvNewSubTitle.setVisibility(if (data.subTitle.isNotEmpty()) View.VISIBLE else View.GONE)
            (binding as TitleBinding2).tvNewSubTitle.text = data.subTitle


            setVisibilityAll(
                View.GONE,
                (binding as TitleBinding2).tvTitle,
                (binding as TitleBinding2).tvMore, (binding as TitleBinding2).iconImage
            )
        } else {
            setVisibilityAll(
                View.GONE,
                (binding as TitleBinding2).tvNewTitle,
                (binding as TitleBinding2).tvNewSubTitle,
            )

            (binding as TitleBinding2).container.setPadding(
                data.padding.left, data.padding.top,
                data.padding.right, data.padding.bottom
            )

            val layoutParams = (binding as TitleBinding2).container.layoutParams as GridLayoutManager.LayoutParams
            layoutParams.setMargins(data.marginLeft, 0, data.marginRight, 0)
            (binding as TitleBinding2).container.layoutParams = layoutParams
            (binding as TitleBinding2).tvTitle.visibility = View.VISIBLE
            (binding as TitleBinding2).tvTitle.text = data.title
            (binding as TitleBinding2).tvTitle.setTextColor(data.textColor)
            (binding as TitleBinding2).tvTitle.setTextSize(data.textSize)
            (binding as TitleBinding2).tvTitle.setFontWeight(data.fontWeight)
            (binding as TitleBinding2).tvMore.setTextSize(data.moreTextSize)
            (binding as TitleBinding2).tvMore.text = data.moreText
            (binding as TitleBinding2).tvMore.setTextColor(data.moreColor)
            (binding as TitleBinding2).tvMore.setFontWeight(data.moreFontWeight)
            (binding as TitleBinding2).tvMore.visibility =
                if (data.moreText.isNotEmpty()) View.VISIBLE else View.GONE
            (binding as TitleBinding2).iconImage.visibility =
                if (data.moreIconEnable) View.VISIBLE else View.GONE
            (binding as TitleBinding2).iconImage.setColorFilter(data.moreColor)

            (binding as TitleBinding2).tvMore.setPageTrack("首页", data.module)

            (binding as TitleBinding2).iconImage.setOnClickListener { v -> onMoreIconClick(v) }
            (binding as TitleBinding2).tvMore.setOnClickListener { v -> onMoreTextClick(v) }
        }

        (binding as TitleBinding2).container.invalidate()
        (binding as TitleBinding2).container.run {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                color = ColorStateList.valueOf(data.backgroundColor)
            }
        }
    }

}
