/*
 * Renders a fold toggle row on the product detail page and forwards its taps to the view model.
 * bind copies the component's isFold into the binding's flag, and a tap sends that current flag to
 * DetailViewModel.toggleFold.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.ui.detail.DetailFoldComponent
import com.calvivel.app.ui.detail.DetailViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ToggleBinding

/**
 * Product MediaFold ViewHolder
 */
class MediaFoldViewHolder(private val parentView: ViewGroup) : BaseViewHolder(R.layout.detail_media_fold_item, parentView) {

    init {
        binding.root.setOnClickListener { onFoldClick(it) }
    }

    private fun onFoldClick(view: View) {
        // Taps inside the isFastClick window are dropped but still tracked, as on every exit path
        // of this handler.
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // If lifecycleOwner is not a DetailViewModel, the tap only gets tracked and changes
        // nothing.
        val viewModel = lifecycleOwner as? DetailViewModel ?: run {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        viewModel.toggleFold((binding as ToggleBinding).flag)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun bind(data: Any) {
        bindMedia(data as DetailFoldComponent)
    }

    fun bindMedia(data: DetailFoldComponent) {
        val binding = binding as ToggleBinding
        binding.flag = data.isFold
    }
}
