/*
 * Banner holder for the collection page that overrides what a block tap does. Each tap first
 * reports ResourceClick, built from the component, the page code, the view's sensor data and the
 * block. A block with a non-empty filter then goes to CollectionViewModel.selectBlock; otherwise a
 * non-empty link is navigated to.
 */
package com.calvivel.app.ui.collection

import android.net.Uri
import android.view.ViewGroup
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.vo.BannerBlock
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.home.vh.BannerComponentViewHolder
import utils.adPosPercent

class CollectionBannerViewHolder(parent: ViewGroup) : BannerComponentViewHolder(parent, "商品集合页") {

    override fun navigateToBlock(block: BannerBlock) {
        val targetComponent = component ?: return
        // Without a component or a CollectionViewModel owner the tap is ignored entirely, report
        // included.
        val viewModel = lifecycleOwner as CollectionViewModel? ?: return
        ECommerceReporterFacade.sensorReporter.reportEvent(
                "ResourceClick",
                targetComponent.toResourceBundleData(
                        pageCode, binding.root.adPosPercent(), block
                )
        )
        if (block.filter.isNotEmpty()) {
            viewModel.selectBlock(block)
        } else if (block.link.isNotEmpty()) {
            binding.root.findViewNavController()?.navigateToUrl(Uri.parse(block.link))
        }
    }
}
