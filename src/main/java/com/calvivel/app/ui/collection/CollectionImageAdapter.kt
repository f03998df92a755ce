/*
 * Lists filter image blocks as tappable, framed thumbnails for the collection page and reports
 * their clicks and impressions. Each holder builds its frame background once, when it is created:
 * a state list that draws a colored stroke when the frame is selected and a transparent stroke
 * otherwise, with corners taken from the adapter's setting. Binding stores the item, sets the
 * image's aspect ratio and loads a resized image with Glide. Clicks go to onItemClick; clicks and
 * impressions are sent to the reporter only while reportConfig is set.
 */
package com.calvivel.app.ui.collection

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.databinding.ImageFrameBinding2
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.ImageLoader.resizeUrl
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.FilterImageBlock
import com.calvivel.app.common.viewholder.PageBlocksComponent
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.CollectionModuleSetting
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.bumptech.glide.Glide
import utils.adPosPercent

class CollectionImageAdapter(val onItemClick: (FilterImageBlock) -> Unit) :
    ReportingListAdapter<FilterImageBlock>(object :
        DiffUtil.ItemCallback<FilterImageBlock>() {
        override fun areContentsTheSame(
            oldItem: FilterImageBlock,
            newItem: FilterImageBlock
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Both callbacks use full equality, so any changed field makes DiffUtil treat the block as
         * a different item, not as an updated one.
         */
        override fun areItemsTheSame(oldItem: FilterImageBlock, newItem: FilterImageBlock): Boolean {
            return oldItem == newItem
        }
    }
    ) {
    // Holders read this when created, for the frame corners, and when bound, for the image
    // corners; a frame built before updateSetting keeps the radius that was in effect when it was
    // made.
    private var setting: CollectionModuleSetting? = null

    var reportConfig: PageBlocksComponent? = null

    fun updateSetting(data: CollectionModuleSetting) {
        setting = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CollectionImageViewHolder(parent, this)

    class CollectionImageViewHolder(parent: ViewGroup,private val adapter: CollectionImageAdapter) :
        ReportableDataBoundViewHolder(R.layout.collection_filter_image_item, parent) {

        init {
            val binding = binding as ImageFrameBinding2
            binding.root.setOnClickListener {
                // Fast repeat taps are dropped before the item is passed on or reported, and a tap
                // before any item is bound does nothing.
                if (it.isFastClick()) return@setOnClickListener
                binding.item?.run {
                    adapter.onItemClick(this)
                    adapter.reportConfig?.let { setting ->
                        ECommerceReporterFacade.sensorReporter.reportEvent(
                            "ResourceClick",
                            setting.buildTrackingParams(
                                it.adPosPercent(),
                                this
                            )
                        )
                    }
                }
            }
            //边框主题色
            //选中
            val frameDrawableSelected = GradientDrawable()
            frameDrawableSelected.shape = GradientDrawable.RECTANGLE
            val stroke = ScreenUtils.dpToPx(2)
            frameDrawableSelected.setStroke(stroke, Color.parseColor("#7C5528"))
            // A radius of 8 becomes dpToPx(8) pixels on both frame states; a null, zero or
            // negative radius leaves the corners square.
            if (adapter.setting?.radius != null && adapter.setting?.radius!! > 0) {
                frameDrawableSelected.cornerRadius = ScreenUtils.dpToPx((adapter.setting?.radius)!!).toFloat()
            }

            //未选中
            val frameDrawableUnSelected = GradientDrawable()
            frameDrawableUnSelected.shape = GradientDrawable.RECTANGLE
            val unSelectedStroke = ScreenUtils.dpToPx(2)
            frameDrawableUnSelected.setStroke(unSelectedStroke, Color.parseColor("#00000000"))
            if (adapter.setting?.radius != null && adapter.setting?.radius!! > 0) {
                frameDrawableUnSelected.cornerRadius = ScreenUtils.dpToPx((adapter.setting?.radius)!!).toFloat()
            }

            // Both states require enabled, so a disabled frame matches neither state and draws no
            // stroke.
            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected),
                frameDrawableUnSelected
            )
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
                frameDrawableSelected
            )
            binding.frame.background = stateListDrawable
        }

        override fun bind(data: Any) {
            bindItem(data as FilterImageBlock)
        }

        @SuppressLint("CheckResult")
        fun bindItem(newData: FilterImageBlock) {
            val binding = binding as ImageFrameBinding2
            val context = binding.root.context ?: return
            binding.item = newData
            // A size with w=300 and h=400 gives a ratio of 400/300 ≈ 1.33; a block without a size
            // clears the ratio.
            newData.size?.run {
                binding.image.ratio = h.toFloat() / w
            } ?: run { binding.image.ratio = null }

            // Only a positive radius is applied; otherwise the image's radius is left as it was.
            if (adapter.setting?.radius != null && adapter.setting?.radius!! > 0) {
                binding.image.radius = ScreenUtils.dpToPx(adapter.setting?.radius?.toFloat() ?: 0.0f).toInt()
            }
            Glide.with(context)
                .load(newData.image.resizeUrl(300))
                .dontAnimate()
                .into(binding.image)
        }

        // Sends a ResourceShow event with the holder's position and bound item; nothing is sent
        // before an item is bound or while reportConfig is null.
        override fun onReport() {
            val item = (binding as ImageFrameBinding2).item ?: return
            adapter.reportConfig?.let { setting ->
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "ResourceShow",
                    setting.buildTrackingParams(
                        binding.root.adPosPercent(),
                        item
                    )
                )
            }
        }

        // The bound image URL serves as the report id, and it is null before binding.
        override fun getReportId() =
            (binding as ImageFrameBinding2).item?.image
    }
}
