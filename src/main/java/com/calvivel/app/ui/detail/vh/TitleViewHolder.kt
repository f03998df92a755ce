/*
 * Shows an option title from an OptionTitleComponent and makes the whole row open the size guide
 * for the DetailViewModel's product. A fast repeated tap, or no view model or product, only
 * records the click for tracking.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToSizeGuide
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.OptionTitleComponent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ProductBaseBinding

class TitleViewHolder(parent : ViewGroup)
    : BaseViewHolder(R.layout.detail_option_title_item, parent){
    override val binding get() = super.binding as ProductBaseBinding


    private val parentView = parent
    init {
        binding.root.setOnClickListener {
            onTitleClick(it)
        }
    }

    override fun bind(item: Any?) {
        bindTitle(item as OptionTitleComponent)
    }

    fun bindTitle(data : OptionTitleComponent) {
        binding.setProduct(data)
    }



    /**
     * Each path tracks the click exactly once; the return inside apply exits onTitleClick after
     * the size guide is opened.
     */
    private fun onTitleClick(v: View) {
        if(v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val lifecycleOwner = this.lifecycleOwner
        (lifecycleOwner as DetailViewModel?)?.let{
            it.product?.apply {
                binding.root.navigateToSizeGuide(this)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }
}
