/*
 * Binds a vertical category card with an image, an optional colored tag and an optional title, and
 * reports its clicks and impressions. bindData stores the item in CategoryItemBinding4, sets dp
 * paddings, and sizes and loads the image by the item's aspect ratio. It then sets up the tag, the
 * title visibility and the title constraints, in that order. The click listener, onReport and
 * getReportId read the category back from the binding, so they depend on an earlier bind. Clicks
 * send ClickCategoryItem and open the link as given, and onReport sends CategoryItemShow.
 */
package com.calvivel.app.ui.multiplecategory

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader.resizeUrl
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.parseColorOrDefault
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.bumptech.glide.Glide
import app.databinding.CategoryItemBinding4
import utils.adPosPercent

class MultipleCategoryVertViewHolder(
    private val viewModel: MultipleCategoryViewModel,
    private val parent: ViewGroup,
) : ReportableDataBoundViewHolder(R.layout.multiple_category_vert_item, parent) {

    init {
        binding.root.setOnClickListener { view ->
            if (view.isFastClick()) return@setOnClickListener
            (binding as CategoryItemBinding4).category?.let { category ->
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "ClickCategoryItem",
                    category.toReportMap(adPosPercent = binding.root.adPosPercent()),
                )
            }

            // Navigation needs both a nav controller and a link; unlike the title holder, the link
            // is parsed as is, without from parameters added.
            view.findViewNavController()?.apply {
                (binding as CategoryItemBinding4).category?.link?.apply {
                    navigateToUrl(Uri.parse(this))
                }
            }
        }
    }

    override fun bind(data: Any) {
        bindData(data as CategoryVertComponent)
    }

    fun bindData(data: CategoryVertComponent) {
        // Returns before binding anything when the root view has no context.
        val context = binding.root.context ?: return

        (binding as CategoryItemBinding4).category = data

        // Paddings are given in dp; missing entries default to 8dp
        binding.root.setPadding(
            ScreenUtils.dpToPx(data.paddings?.getOrNull(0) ?: 8),
            ScreenUtils.dpToPx(data.paddings?.getOrNull(1) ?: 8),
            ScreenUtils.dpToPx(data.paddings?.getOrNull(2) ?: 8),
            ScreenUtils.dpToPx(data.paddings?.getOrNull(3) ?: 8),
        )
        // Height / width ratio of the image, 4:3 when no size is given
        val ratio = (data.imageSize?.h ?: 4).toFloat() / (data.imageSize?.w ?: 3)
        (binding as CategoryItemBinding4).image.ratio = ratio
        // The ratio is height over width, so the default 4/3 requests a 480 by 640 pixel image;
        // the URL is also resized to 480 so the download matches the requested width.
        Glide.with(context)
            .load(data.mediaUrl.resizeUrl(480))
            .placeholder(R.color.theme_bg_color)
            .override(480, (ratio * 480).toInt())
            .into((binding as CategoryItemBinding4).image)

        // Tag visibility is set before the title layout, which places the title after the tag only
        // when hasTagTitle is true.
        initTag(context, data)
        initTitleVisibility(data)
        initTitle(data)
    }

    private fun initTitle(data: CategoryVertComponent) {
        applyTitleLayout(data.hasTagTitle)
    }

    // Title spans the full width, or starts after the tag when a tag is shown
    private fun applyTitleLayout(hasTag: Boolean) {
        // Starts from a copy of the current constraints and clears both title sides, so a recycled
        // holder drops the previous item's connection before the new one is applied.
        val titleConstraint = ConstraintSet()
        titleConstraint.clone((binding as CategoryItemBinding4).rootLayout)
        titleConstraint.clear(R.id.tv_title, ConstraintSet.START)
        titleConstraint.clear(R.id.tv_title, ConstraintSet.END)
        if (hasTag) {
            titleConstraint.connect(R.id.tv_title, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // With a tag, the title starts at the tag's end with a 4dp gap; without one it spans
            // the parent from start to end.
            titleConstraint.connect(
                R.id.tv_title,
                ConstraintSet.START,
                R.id.tv_tag,
                ConstraintSet.END,
                ScreenUtils.dpToPxFloat(4f).toInt(),
            )
        } else {
            titleConstraint.connect(R.id.tv_title, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            titleConstraint.connect(R.id.tv_title, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        }
        titleConstraint.applyTo((binding as CategoryItemBinding4).rootLayout)
    }

    private fun initTitleVisibility(data: CategoryVertComponent) {
        val tvTitle = (binding as CategoryItemBinding4).tvTitle
        tvTitle.visibility = if (data.titleEnable) View.VISIBLE else View.GONE
    }

    private fun initTag(context: Context, data: CategoryVertComponent) {
        val tvTag = (binding as CategoryItemBinding4).tvTag
        // Tints the tag background with tagBgValue, falling back to the theme color when
        // parseColorOrDefault cannot use that value.
        tvTag.backgroundTintList = ColorStateList.valueOf(
            data.tagBgValue.parseColorOrDefault(ContextCompat.getColor(context, R.color.theme_color))
        )
        tvTag.visibility = if (data.hasTagTitle) View.VISIBLE else View.GONE
    }

    override fun onReport() {
        super.onReport()
        (binding as CategoryItemBinding4).category?.let { category ->
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "CategoryItemShow",
                category.toReportMap(adPosPercent = binding.root.adPosPercent()),
            )
        }
    }

    override fun getReportId(): String {
        val category = (binding as CategoryItemBinding4).category
        // Same key as the title holder: title, parent name and link joined, with any null part
        // written as the text null.
        return category?.title + category?.parentName + category?.link
    }
}
