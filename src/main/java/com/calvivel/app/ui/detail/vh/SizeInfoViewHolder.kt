/*
 * Shows the size info currently selected in the DetailViewModel and opens the size guide when the
 * top area is tapped. The selected size info LiveData is observed with observeForever in onAttach
 * and the same observer is removed in onDetach, so the two calls must stay paired. Each new value
 * rebinds the table and resets the root height to wrap its content.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToSizeGuide
import com.calvivel.app.common.util.setLayoutHeight
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.vo.SizeInfo
import com.calvivel.app.ui.detail.DetailInfoComponent
import com.calvivel.app.ui.detail.DetailViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.SizeTableBinding

class SizeInfoViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.detail_product_size_info_item,parent) {
    override val binding get() = super.binding as SizeTableBinding


    private val parentView = parent

    /**
     * Kept as a field so that removeObserver in onDetach gets the same instance that was
     * registered.
     */
    private val sizeInfoObserver = Observer<SizeInfo?> {
        bindSizeInfo(it)
    }

    init {
        binding.topView.setOnClickListener {
            onItemClick(it)
        }
    }

    override fun onAttach() {
        super.onAttach()
        val lifecycleOwner = this.lifecycleOwner
        val detailViewModel = lifecycleOwner as DetailViewModel?
        detailViewModel?.selectedSizeInfoLiveData?.observeForever(sizeInfoObserver)
    }

    override fun onDetach() {
        super.onDetach()
        val lifecycleOwner = this.lifecycleOwner
        val detailViewModel = lifecycleOwner as DetailViewModel?
        detailViewModel?.selectedSizeInfoLiveData?.removeObserver(sizeInfoObserver)
    }

    /**
     * lifeCycleOwner传入为DetailViewModel
     */
    override fun bind(item: Any?) {
        bindData(item as DetailInfoComponent)
    }

    /**
     * Binds the view model's current size info rather than anything in the component, and
     * relayouts so the table's new content is measured.
     */
    fun bindData(data : DetailInfoComponent) {
        val lifecycleOwner = this.lifecycleOwner
        val detailViewModel = lifecycleOwner as DetailViewModel?
        binding.setSizeInfo(detailViewModel?.selectedSizeInfoLiveData?.value)
        binding.root.requestLayout()
    }

    /**
     * Rapid repeated taps are only tracked; they do not open the size guide.
     */
    private fun onItemClick(v: View) {
        if(v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val lifecycleOwner = this.lifecycleOwner
        val detailViewModel = lifecycleOwner as DetailViewModel?
        detailViewModel?.product?.apply {
            binding.root.navigateToSizeGuide(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun bindSizeInfo(sizeInfo: SizeInfo?) {
        binding.setSizeInfo(sizeInfo)
        // The height is reset to wrap content so the row grows or shrinks with the new size table.
        binding.root.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

    }
}
