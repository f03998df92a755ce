/*
 * Shows one category banner image in the multi-type category list and reports it. bind casts the
 * item to CategoryItem and stores it in the CategoryItemBinding. It then applies dp padding from
 * the item's paddings and loads mediaUrl through Glide at a fixed 600 px width, using the item's
 * height-to-width ratio. The click handler, onReport and getReportId all read the item back from
 * the binding, so they rely on bind having run. A click sends ClickCategoryItem and then opens the
 * item's link, while onReport sends CategoryItemShow with the same report map.
 */
package com.calvivel.app.ui.multiplecategory

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader.resizeUrl
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.bumptech.glide.Glide
import app.databinding.CategoryItemBinding
import utils.adPosPercent

class CategoryBannerViewHolder(
    private val viewModel: MultipleCategoryViewModel,
    private val parent: ViewGroup
) :
    ReportableDataBoundViewHolder(R.layout.multiple_category_banner_item, parent) {

    init {
        binding.root.setOnClickListener { view ->
            handleItemClick(view)
        }
    }

    private fun handleItemClick(v: View) {
        if (v.isFastClick()) return
        (binding as CategoryItemBinding).category?.let {
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "ClickCategoryItem",
                it.toReportMap(
                    adPosPercent = binding.root.adPosPercent()
                )
            )
        }
        // The event is sent before these checks, so a click is still reported when there is no nav
        // controller or no link.
        val controller = findViewNavController(v) ?: return
        val url = (binding as CategoryItemBinding).category?.link ?: return
        navigateToUrl(controller, Uri.parse(url))
    }

    override fun bind(data: Any) {
        bindData(data as CategoryItem)
    }

    override fun onReport() {
        super.onReport()
        (binding as CategoryItemBinding).category?.let {
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "CategoryItemShow",
                it.toReportMap(
                    adPosPercent = binding.root.adPosPercent()
                )
            )
        }
    }

    override fun getReportId(): String {
        // Title, parentName and link are joined with no separator; if category is null, the id is
        // the text null three times.
        return "${(binding as CategoryItemBinding).category?.title}${(binding as CategoryItemBinding).category?.parentName}${(binding as CategoryItemBinding).category?.link}"
    }

    private fun bindData(data: CategoryItem) {
        val context = binding.root.context ?: return
        (binding as CategoryItemBinding).category = data

        // Each side falls back to 8 dp when paddings is null or has fewer than four entries, in
        // setPadding's order: left, top, right, bottom.
        binding.root.setPadding(
            ScreenUtils.dp2px(data.paddings?.getOrNull(0) ?: 8),
            ScreenUtils.dp2px(data.paddings?.getOrNull(1) ?: 8),
            ScreenUtils.dp2px(data.paddings?.getOrNull(2) ?: 8),
            ScreenUtils.dp2px(data.paddings?.getOrNull(3) ?: 8)
        )

        // This is height over width. With no imageSize it is 1 / 2 = 0.5, so the 600 px request
        // becomes 600 x 300.
        val ratio =
            ((data.imageSize?.h?.toFloat() ?: 1F) / (data.imageSize?.w?.toFloat() ?: 2F))
        val targetWidth = 600
        (binding as CategoryItemBinding).imageCover.ratio = ratio
        Glide.with(context).load(data.mediaUrl.resizeUrl(targetWidth))
            .placeholder(R.color.theme_bg_color)
            .override(
                targetWidth,
                (targetWidth * ratio).toInt()
            )
            .into((binding as CategoryItemBinding).imageCover)
    }
}
