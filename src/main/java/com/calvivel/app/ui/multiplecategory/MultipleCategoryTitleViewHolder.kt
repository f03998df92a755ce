/*
 * Binds a category title row in the multiple-category list and reports its clicks and impressions.
 * bindData applies dp paddings and stores the item in the CategoryBinding. The click listener,
 * onReport and getReportId all read the category back from that binding, so they only act after a
 * bind. A click sends a ClickCategoryItem event, then opens the category link with from parameters
 * added, and onReport sends CategoryItemShow.
 */
package com.calvivel.app.ui.multiplecategory

import android.net.Uri
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import app.databinding.CategoryBinding
import utils.adPosPercent

class MultipleCategoryTitleViewHolder(
    private val viewModel: MultipleCategoryViewModel,
    private val parent: ViewGroup,
) : ReportableDataBoundViewHolder(R.layout.multiple_category_title_item, parent) {

    init {
        // Both steps use the currently bound category: a null category sends no event, and a null
        // link skips navigation.
        binding.root.setOnClickListener { view ->
            if (view.isFastClick()) return@setOnClickListener
            (binding as CategoryBinding).category?.let { category ->
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "ClickCategoryItem",
                    category.toReportMap(adPosPercent = binding.root.adPosPercent()),
                )
            }

            (binding as CategoryBinding).category?.link?.let { link ->
                view.findViewNavController()?.navigateToUrl(Uri.parse(link.addFromParams("分类菜单", "分类菜单")))
            }
        }
    }

    override fun bind(data: Any) {
        bindData(data as CategoryTitleItem)
    }

    /**
     * Entries map to left, top, right and bottom in that order; for example paddings [12] gives
     * 12dp on the left and 8dp on the other three sides.
     */
    fun bindData(data: CategoryTitleItem) {
        // Paddings are given in dp; missing entries default to 8dp
        binding.root.setPadding(
            ScreenUtils.dpToPx(data.paddings?.getOrNull(0) ?: 8),
            ScreenUtils.dpToPx(data.paddings?.getOrNull(1) ?: 8),
            ScreenUtils.dpToPx(data.paddings?.getOrNull(2) ?: 8),
            ScreenUtils.dpToPx(data.paddings?.getOrNull(3) ?: 8),
        )
        (binding as CategoryBinding).category = data
    }

    override fun onReport() {
        super.onReport()
        (binding as CategoryBinding).category?.let { category ->
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "CategoryItemShow",
                category.toReportMap(adPosPercent = binding.root.adPosPercent()),
            )
        }
    }

    override fun getReportId(): String {
        val category = (binding as CategoryBinding).category
        // Joins title, parent name and link into one key; nullable strings are concatenated as
        // text, so a null category yields "nullnullnull".
        return category?.title + category?.parentName + category?.link
    }
}
