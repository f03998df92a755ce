/*
 * Shows pre-sale arrival info for the selected variant and opens the pre-order page in a web view
 * dialog when the text is tapped. bind only stores the SkuArriveData. The row is filled by an
 * observer on selectedVariantLiveData, which is registered in onAttach and removed in onDetach.
 * The row therefore changes only when a variant arrives while data is stored, and a variant that
 * arrives before any bind is skipped.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.databinding.SingleTextBinding10
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.setLayoutHeight
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.SkuArriveData

class SkuArriveInfoViewHolder(private val container: ViewGroup) :
    BaseViewHolder(R.layout.detail_sku_arrive_info_item, container) {

    init {
        (binding as SingleTextBinding10).also {
            it.textView.setOnClickListener {v->
                if(isFastClick(v)){
                    return@setOnClickListener
                }
                // If no NavController is found from the root view, the tap does nothing.
                it.root.findViewNavController()
                    ?.navigate(
                        AppNavDirections.Factory.actionToWebviewDialog(
                            ShopifyConfig.preOrderUrl
                        )
                    )
            }
        }
    }

    override fun bind(data: Any) {
        bindSkuArrive(data as SkuArriveData)
    }

    fun bindSkuArrive(data: SkuArriveData) {
        skuArriveData = data
    }

    private var skuArriveData: SkuArriveData? = null

    private val dataObserver = Observer<ProdVariant?> { variant ->
        updatePreSale(skuArriveData ?: return@Observer, variant)
    }

    /** Update preSale. */
    private fun updatePreSale(data: SkuArriveData, variant: ProdVariant?) {
        // An entry is used only for a non-null variant that productAvailable reports as available.
        // It is the first arriveInfos entry whose sku_code equals the variant's sku.
        val item =
            if (variant != null && variant.productAvailable()) {
                data.arriveInfos.find { it.sku_code == variant.sku }
            } else {
                null
            }
        (binding as SingleTextBinding10).run {
            // With no entry, the row height is set to 0 to collapse it. The value -2 equals
            // ViewGroup.LayoutParams.WRAP_CONTENT, which lets the row size to its text.
            root.setLayoutHeight(if (item == null) 0 else -2)
            val info = item?.preSaleInfo()
            textView.text = item?.preSaleInfo() ?: ""
            // An entry whose preSaleInfo is null or empty keeps the row open but hides the text.
            textView.visibility =
                if (item == null || info.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onAttach() {
        super.onAttach()
        (lifecycleOwner as DetailViewModel?)?.selectedVariantLiveData?.observeForever(
            dataObserver
        )
    }

    override fun onDetach() {
        super.onDetach()

        (lifecycleOwner as DetailViewModel?)?.selectedVariantLiveData?.removeObserver(
            dataObserver
        )
    }
}
