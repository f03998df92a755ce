/*
 * Countdown holder for the collection page that reuses the home countdown holder and adds
 * page-specific reporting and navigation. The lambda passed to the parent refreshes the view model
 * with its default strategy, not from a filter. onReport sends a show event only while a countdown is bound. A click runs
 * the parent's handling, then sends a click event that includes the view's on-screen location, and
 * then navigates.
 */
package com.calvivel.app.ui.collection

import android.view.ViewGroup
import com.calvivel.app.common.util.extractCollectionId
import com.calvivel.app.repository.vo.CountdownComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.home.vh.CountdownViewHolder
import countdown.CountdownNavigator
import utils.ViewUtils

class CollectionCountdownViewHolder(
    parent: ViewGroup,
    var viewModel: CollectionViewModel
) : CountdownViewHolder(parent, "商品集合页", {
    /**
     * Inside the superclass constructor call, viewModel names the constructor argument, so this
     * refresh keeps using the original view model even if the adapter later reassigns the
     * property.
     */
    viewModel.refresh(
        isRefreshFromFilter = false
    )
}) {


    override fun onReport() {
        // With no countdown bound, the let block is skipped and no show event is sent.
        this.countdown?.let {
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "ResourceShow", it.toResourceBundleData(
                    "商品集合页",
                    ViewUtils.positionOf(binding.root),
                    skipPageUrl = it.countdown.settings.link,
                ),
            )
        }
    }

    override fun reportAndNavigate(component: CountdownComponent) {
        super.reportAndNavigate(component)
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceClick", component.toResourceBundleData(
                "商品集合页",
                ViewUtils.positionOf(binding.root),
                skipPageUrl = component.countdown.settings.link,
            )
        )
        // Navigation uses the property's current view model. If its collection is not loaded, the
        // id and title fall back to empty strings while the link is still passed.
        CountdownNavigator.navigate(
            viewModel.collection?.id?.extractCollectionId() ?: "",
            viewModel.collection?.title ?: "",
            component.countdown.settings.link,
        )
    }

}
