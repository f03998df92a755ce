/*
 * Shows ImageBean items as clickable image rows: each row binds its bean, loads its url with
 * Glide, and reports a tap to the GiftCardViewModel as a selection by position.
 */
package com.calvivel.app.ui.detail.giftcard

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.databinding.ImageItemBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.ImageBean
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class GiftCardImageAdapter(private val viewModel: GiftCardViewModel) : ReportingListAdapter<ImageBean>(gcImageDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = GiftCardImageViewHolder(parent, this)

    class GiftCardImageViewHolder internal constructor(group: ViewGroup, adapter: GiftCardImageAdapter) : BaseViewHolder(R.layout.gift_card_image_item, group) {
        init {
            binding.root.setOnClickListener {
                // Rapid repeat taps are dropped but still passed to the tracking helper, so each
                // tap is tracked once on either path.
                if (it.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                // The position is read when the tap happens rather than captured at bind time, so
                // it follows the row's current place in the list.
                adapter.viewModel.selectImage(absoluteAdapterPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        override fun bind(item: Any?) {
            val data = item as ImageBean
            val mBinding = binding as ImageItemBinding
            val context = mBinding.root.context ?: return
            mBinding.setImage(data)
            // One placeholder color covers both loading and failure, and dontAnimate skips the
            // transition when a row rebinds.
            Glide.with(context).load(data.url).dontAnimate().error(R.color.image_placeholder).placeholder(R.color.image_placeholder).into(mBinding.imageView)
        }
    }
}

private val gcImageDiffCallback = object : DiffUtil.ItemCallback<ImageBean>() {

    // select is part of identity here, so toggling it makes DiffUtil see a removal plus an
    // insertion rather than a changed item.
    override fun areItemsTheSame(oldItem: ImageBean, newItem: ImageBean) = oldItem.url == newItem.url && oldItem.select == newItem.select

    override fun areContentsTheSame(oldItem: ImageBean, newItem: ImageBean) = oldItem.url == newItem.url && oldItem.select == newItem.select
}
