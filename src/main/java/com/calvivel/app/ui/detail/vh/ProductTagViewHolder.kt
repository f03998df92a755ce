/*
 * Shows a final-sale tag on the product detail page and, when tapped, asks the view model to show
 * the final-sale tip. bindProductTag first sets the tag from the Color chosen in selectedOptions.
 * An observer registered between onAttach and onDetach then keeps the tag in step with
 * colorLiveData.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.databinding.DetailItemBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.ui.detail.DetailItem
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.OptionItem
import logging.Logger

class ProductTagViewHolder(private val container: ViewGroup) :
    BaseViewHolder(R.layout.detail_product_tag_item, container) {

    init {
        binding.root.setOnClickListener {
            if (isFastClick(it)) {
                return@setOnClickListener
            }
            //Final_sale
            val finalSaleConfig = GlobalConfigMgr.getFinalSaleConfig()
            // The tap is ignored when the global final-sale config is missing or has no tip text,
            // so the tip is only requested when there is text to show.
            if(finalSaleConfig?.final_sale_text_tips.isNullOrEmpty()){
                return@setOnClickListener
            }
            (lifecycleOwner as DetailViewModel?)?.showFinalSaleTip?.value = true
        }
    }

    override fun bind(data: Any) {
        bindProductTag(data as DetailItem)
    }


    fun bindProductTag(data: DetailItem) {
        (binding as DetailItemBinding).detailItem = data
        val model = lifecycleOwner as DetailViewModel? ?: return
        val product = model.product ?: return
        val color = (model.selectedOptions.get("Color") as OptionItem?)?.name ?: ""
        Logger.tree.log("DetailTagComponentVH onBind color:$color")
        binding.textView.apply {
            // The tag shows when every SKC is final sale or the selected color is; otherwise it is
            // hidden with GONE so it takes no space.
            if (product.isAllSkcFinalSale == true || product.isFinalSale(color)) {
                text = data.buildTagText(product.isAllSkcFinalSale == true)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private val colorObserver = Observer<String> { color ->
        Logger.tree.log("DetailTagComponentVH selectedColor:$color")
        // Empty colors are ignored. When the whole product is final sale, the tag set in bind
        // stays as it is, because no single color can hide it.
        if (color.isEmpty()) return@Observer
        val model = lifecycleOwner as DetailViewModel? ?: return@Observer
        val product = model.product ?: return@Observer
        if (product.isAllSkcFinalSale == true) return@Observer
        (binding as DetailItemBinding).textView.visibility =
            if (product.isFinalSale(color)) View.VISIBLE else View.GONE
        (binding as DetailItemBinding).detailItem?.also {
            // Execution only reaches this line when isAllSkcFinalSale is not true, so the text is
            // always built with false here.
            binding.textView.text = it.buildTagText(product.isAllSkcFinalSale == true)
        }
    }

    override fun onAttach() {
        super.onAttach()
        (lifecycleOwner as DetailViewModel?)?.colorLiveData?.observeForever(colorObserver)
    }

    override fun onDetach() {
        super.onDetach()
        (lifecycleOwner as DetailViewModel?)?.colorLiveData?.removeObserver(colorObserver)
    }
}
