/*
 * Binds a title component to a bold title and an optional subtitle, taking colours, alignment,
 * text sizes, font weights, padding and margins from the data. It also reports a ResourceShow
 * event when the reporting base class calls onReport. getReportId returns the bound component's
 * id, so both reporting hooks depend on bindTitle having run first.
 */
package com.calvivel.app.ui.home.vh

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.setFontWeight
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.TitleComponentV2
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import app.databinding.TitleComponentBinding2
import utils.ViewUtils

class HomeTitleViewHolder(
    private val parent: ViewGroup
) : ReportableDataBoundViewHolder(
    R.layout.home_title_item_v2,
    parent
) {
    override val binding get() = super.binding as TitleComponentBinding2

    override fun bind(data: Any?) {
        bindTitle(data as TitleComponentV2)
    }

    override fun onReport() {
        super.onReport()
        // Nothing is reported if no component has been bound yet; the page name passed is a fixed
        // literal, not a parameter.
        val comp = binding.titleComponent ?: return
        val sensorReporter = ECommerceReporterFacade.sensorReporter
        sensorReporter.reportEvent(
            "ResourceShow", comp.toResourceBundleData(
                "首页",
                ViewUtils.positionOf(binding.root),
                null
            )
        )
    }

    override fun getReportId(): String? {
        return binding.titleComponent?.id
    }

    fun bindTitle(data: TitleComponentV2) {
        binding.titleComponent = data
        binding.boldTitleView.setTextColor(data.textColor)
        binding.boldTitleView.gravity = data.titleAlign
        binding.container.setPadding(
            data.padding.left,
            data.padding.top,
            data.padding.right,
            data.padding.bottom
        )
        // The cast assumes the holder sits in a RecyclerView laid out by a GridLayoutManager;
        // layout params of any other type throw here.
        binding.container.layoutParams =
            (binding.container.layoutParams as GridLayoutManager.LayoutParams).apply {
                setMargins(data.marginLeft, 0, data.marginRight, 0)
            }
        // setTextSize(float) treats the value as sp, so a textSize of 16 renders at 16 sp.
        binding.boldTitleView.setTextSize(data.textSize.toFloat())
        binding.boldTitleView.setFontWeight(data.fontWeight)
        binding.titleView.gravity = data.titleAlign
        binding.titleView.setTextSize(data.subTitleTextSize.toFloat())
        binding.titleView.setTextColor(data.subTitleColor)
        binding.titleView.setFontWeight(data.subtitleFontWeight)
        // An empty subtitle is set to GONE, so it takes no space in the layout.
        binding.titleView.visibility =
            if (data.subTitle.isNotEmpty()) View.VISIBLE else View.GONE
        binding.container.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            color = ColorStateList.valueOf(data.backgroundColor)
        }
        binding.container.invalidate()
    }
}
