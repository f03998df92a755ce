/*
 * Shows one product detail row (shipping, return policy, product details or materials and care)
 * and handles taps on it according to the row's name. Title taps go to onShippingClick and root
 * taps go to onDetailClick. Both read the bound item and the DetailViewModel cast from
 * lifecycleOwner, report sensor events for some rows, and navigate only from the two product
 * detail destinations. While attached, the holder observes the view model's selected variant and
 * color with observeForever and removes both observers on detach, so the delivery estimate and
 * return text follow the user's choices.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.DetailItemInfo
import com.calvivel.app.ui.detail.DetailNavDirections
import com.calvivel.app.ui.detail.DetailViewModel
import logging.Logger
import app.navigation.AppNavDirections
import app.databinding.ProductDetailBinding4

class DetailInfoViewHolder(private val container: ViewGroup) : ReportableDataBoundViewHolder(R.layout.detail_goods_item, container) {
    /**
     * The binding is cast on every access, so the layout must produce ProductDetailBinding4.
     */
    override val binding get() = super.binding as ProductDetailBinding4

    /**
     * Holds the same item as binding.detail. updateShippingTip and getReportId read it, and
     * onColorSelected writes it back after changing the item.
     */
    private var data: DetailItemInfo? = null


    init {
        binding.titleText.setOnClickListener {
            onShippingClick(it)
        }
        binding.root.setOnClickListener {
            onDetailClick(it)
        }
    }

    private fun onShippingClick(view: View) {
        if (view.isFastClick()) return
        val detail = binding.detail ?: return
        // A null owner ends the click with no effect.
        val viewModel = lifecycleOwner as DetailViewModel? ?: return
        when (detail.name) {
            "Shipping" -> {
                val config = viewModel.shippingConfig?.list ?: return
                // The country names from the shipping config become an array, passed with the
                // current country to the shipping country screen.
                val array = config.map {
                    it.country
                }.toTypedArray()
                val url = binding.detail?.country ?: return

                // 报埋点
                viewModel.product?.let {
                    ProductExposure.buildProperties(it)?.let { data ->
                        ECommerceReporterFacade.sensorReporter.reportEvent("ProductChangeLocationClick", data)
                    }
                }

                // Navigation runs only while the product detail fragment or its dialog form is
                // current, so a tap during any other destination does nothing.
                if (Navigation.findNavController(view).currentDestination?.id ==
                    R.id.productDetailFragment ||
                    Navigation.findNavController(view).currentDestination?.id ==
                    R.id.productDetailDialogFragment
                ) {
                    view.findViewNavController()
                        ?.navigate(DetailNavDirections.actionToShippingCountry(array, url))

                }
            }
            else -> {
                // Rows other than shipping forward a title tap to the root listener, so
                // onDetailClick handles them.
                binding.root.performClick()
            }
        }
    }

    private fun onDetailClick(view: View) {
        if (view.isFastClick()) return
        val detail = binding.detail ?: return
        val viewModel = lifecycleOwner as DetailViewModel? ?: return
        when (detail.name) {
            "Shipping" -> {
                if (Navigation.findNavController(view).currentDestination?.id ==
                    R.id.productDetailFragment ||
                    Navigation.findNavController(view).currentDestination?.id ==
                    R.id.productDetailDialogFragment
                ) {
                    view.findViewNavController()
                        ?.navigate(AppNavDirections.actionToWeb(ShopifyConfig.getShippingUrl()))

                }
            }
            "Return Policy" -> {

                // 报埋点

                viewModel.product?.let {
                    ProductExposure.buildProperties(it)?.let { data ->
                        ECommerceReporterFacade.sensorReporter.reportEvent("ProductReturnDetailsClick", data)
                    }
                }

                if (Navigation.findNavController(view).currentDestination?.id ==
                    R.id.productDetailFragment ||
                    Navigation.findNavController(view).currentDestination?.id ==
                    R.id.productDetailDialogFragment
                ) {
                    view.findViewNavController()
                        ?.navigate(AppNavDirections.actionToWeb(ShopifyConfig.getReturnPolicyUrl()))

                }
            }
            "Product Details" -> {
                // This row and the next do not navigate; they pass a type key and the row name to
                // the view model. A name not listed in this when is ignored.
                viewModel.onTypeClick("type_detail", detail.name)
            }
            "Materials & Care" -> {
                viewModel.onTypeClick(
                    "type_care",
                    detail.name
                )

                // 报埋点
                viewModel.product?.let {
                    ProductExposure.buildProperties(it)?.let { data ->
                        ECommerceReporterFacade.sensorReporter.reportEvent("FabricCareClick", data)
                    }
                }

            }
        }
    }

    /**
     * Any change to the selected variant, including null, recomputes the tip.
     */
    private val variantObserver = Observer<ProdVariant?> {
        updateShippingTip()
    }

    private fun updateShippingTip() {
        val data = data ?: return
        // Rows other than shipping never show tvTip2, and they show llSubInfo only when sedLineTip
        // has text.
        if (data.name != "Shipping") {
            binding.tvTip2.visibility = View.GONE
            //subText为空时隐藏llSubInfo
            binding.llSubInfo.visibility = if (data.sedLineTip.isNotEmpty()) View.VISIBLE else View.GONE
            return
        }
        val viewModel = lifecycleOwner as DetailViewModel? ?: return
        // With no selected variant the sku is empty, which matches only an arrive info whose
        // sku_code is empty.
        val selectedSku = viewModel.selectedVariantLiveData.value?.sku ?: ""
        val arriveInfo = viewModel.product?.skuArriveInfos?.firstOrNull {
            it.sku_code == selectedSku
        }
        // If no delivery start date is found, the estimate is built from the current time.
        val time = arriveInfo?.startDeliveryDate?.time ?: System.currentTimeMillis()
        val arrivalTime = data.buildDeliveryEstimate(time)
        binding.tvTip2.visibility = if (arrivalTime.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvTip2.text = arrivalTime
        // The sub info stays visible if either line has text. For example, an empty sedLineTip
        // with a non-empty estimate shows it with only tvTip2 filled.
        binding.llSubInfo.visibility =
            if (data.sedLineTip.isNotEmpty() or arrivalTime.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private val colorObserver = Observer<String> {
        onColorSelected(it)
    }


    /**
     * observeForever is not tied to a lifecycle, so these observers stay active until onDetach
     * removes them.
     */
    override fun onAttach() {
        super.onAttach()
        (lifecycleOwner as DetailViewModel?)?.selectedVariantLiveData
                ?.observeForever(variantObserver)

        (lifecycleOwner as DetailViewModel?)?.colorLiveData
                ?.observeForever(colorObserver)
    }

    /**
     * The id uses the item's type, so it reads "DetailInfo-null" before any item is bound.
     */
    override fun getReportId(): String = "DetailInfo-${data?.type}"

    override fun onReport() {
        // 报埋点
        val detail = data
        // Only the shipping row reports an exposure event.
        if (detail?.name == "Shipping") {
            (lifecycleOwner as DetailViewModel?)?.product?.let {
                ProductExposure.buildProperties(it)?.let { data ->
                    ECommerceReporterFacade.sensorReporter.reportEvent("ProductShippingShow", data)
                }
            }
        }
    }

    override fun bind(data: Any?) {
        // The cast is unchecked, so null or any other type throws here.
        setData(data as DetailItemInfo)
    }

    override fun onDetach() {
        super.onDetach()
        (lifecycleOwner as DetailViewModel?)?.selectedVariantLiveData
                ?.removeObserver(variantObserver)
        (lifecycleOwner as DetailViewModel?)?.colorLiveData
                ?.removeObserver(colorObserver)
    }

    /**
     * The field is set before updateShippingTip because that method reads this.data, not the
     * binding.
     */
    fun setData(data: DetailItemInfo) {
        this.data = data
        binding.detail = data
        binding.iconRight.setImageResource(data.iconRes)
        updateShippingTip()
    }

    private fun onColorSelected(selectedColor: String) {
        Logger.log("DetailInfoViewHolder selectedColor:$selectedColor")
        // An empty color leaves the row unchanged.
        if (selectedColor.isEmpty()) return
        val viewModel = lifecycleOwner as DetailViewModel? ?: return
        val product = viewModel.product ?: return
        val detail = binding.detail ?: return
        // canReturn is computed for every row but is used only by the return policy branch.
        val canReturn = product.canReturn(selectedColor)
        when (detail.name) {
            "Return Policy" -> {
                val isFinalSale = product.isFinalSale(selectedColor)
                val returnInfo = DetailItemInfo.buildReturnPolicyText(isFinalSale, canReturn)
                // The bound item is changed in place and assigned back to the binding so the new
                // first line is shown. The icon then switches between the free-return and
                // not-returnable drawables.
                detail.firstLineTip = returnInfo
                data = detail
                binding.detail = detail
                binding.iconRight.setImageResource(if (canReturn) R.drawable.icon_free_return else R.drawable.icon_not_returns)
            }
        }
    }
}
