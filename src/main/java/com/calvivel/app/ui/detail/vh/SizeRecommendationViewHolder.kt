/*
 * Shows the size recommendation row, opens the size guide when tapped, and reports both the tap
 * and the row's exposure. bindSizeRecommendation stores the ArrowItemModel in the binding. The
 * click handler and onReport read its recommendedSize back from there and add it to the
 * ProductExposure properties of the view model's product.
 */
package com.calvivel.app.ui.detail.vh

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.databinding.ProductSkuBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToSizeGuide
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.ArrowItemModel
import com.calvivel.app.ui.detail.DetailViewModel

class SizeRecommendationViewHolder(private val container: ViewGroup) :
    ReportableDataBoundViewHolder(R.layout.detail_recommend_size_item, container) {

    init {
        binding.root.setOnClickListener {
            if (isFastClick(it)) {
                return@setOnClickListener
            }
            (lifecycleOwner as DetailViewModel?)?.apply {
                // Without a product or a bound model, the tap does nothing: there is no navigation
                // and no event.
                val product = product ?: return@setOnClickListener
                val bean = (binding as ProductSkuBinding).sku ?: return@setOnClickListener
                binding.root.navigateToSizeGuide(product)

                val properties0 = ProductExposure.buildProperties(product)
                // A missing recommended size is sent as an empty string.
                properties0["recommended_size"] = bean.recommendedSize ?: ""
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "ProductSizeRecommendationClick",
                    properties0
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: Any) {
        bindSizeRecommendation(data as ArrowItemModel)
    }

    @SuppressLint("SetTextI18n")
    fun bindSizeRecommendation(data: ArrowItemModel) {
        (binding as ProductSkuBinding).sku = data
        // data.text is parsed as HTML in compact mode, so any markup in it renders as styled text
        // instead of appearing literally.
        binding.text.text = HtmlCompat.fromHtml(data.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    override fun onReport() {
        (lifecycleOwner as DetailViewModel?)?.apply {
            val product = product ?: return
            // No show event is sent when there is no product or when buildProperties returns null.
            val properties0 = (ProductExposure.buildProperties(product)
                ?: return).apply {
                put("recommended_size", (binding as ProductSkuBinding).sku?.recommendedSize ?: "")
            }
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "ProductSizeRecommendationShow",
                properties0
            )
        }
    }

    override fun getReportId() = "SizeRecommendation"
}
