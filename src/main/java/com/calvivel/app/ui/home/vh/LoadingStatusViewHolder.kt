/*
 * Shows the product list's loading state as a list row and lets the user ask for more products
 * again; the bound ProductsComponent supplies both the layout's handler and the report id.
 */
package com.calvivel.app.ui.home.vh

import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.ui.home.HomeViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.LoadingListBinding

class LoadingStatusViewHolder(private val parent: ViewGroup) :
    ReportableDataBoundViewHolder(
        R.layout.loading_status_item,
        parent
    ) {
    override val binding get() = super.binding as LoadingListBinding

    init {
        // Asks HomeViewModel to load more products with the NETWORK_ONLY fetch strategy; when
        // lifecycleOwner is null nothing is loaded.
        binding.actionText.setOnClickListener { v ->
            (lifecycleOwner as HomeViewModel?)?.loadMoreProducts(
                HttpCachePolicy.FetchStrategy.NETWORK_ONLY
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private var products: ProductsComponent? = null
    override fun bind(item: Any) {
        bindProducts(item as ProductsComponent)
    }

    override fun onReport() {
        super.onReport()
    }

    override fun getReportId(): String? {
        // Null until bindProducts has run.
        return products?.id
    }

    fun bindProducts(data: ProductsComponent) {
        // The component is kept only so getReportId can return its id.
        binding.setHandler(data.loadingStatus)
        products = data
    }

}
