/*
 * Shows a home component as a horizontally scrolling row of image cards, where each card opens its
 * block's link and reports show and click events. GridViewHolder sets up the list, its spacing and
 * its scroll listener once, in init. bindComponent then hands the same component to both the
 * binding and ImageAdapter, and restores the saved scroll position. SwiperScrollListener writes
 * the first visible position and its offset back into that component, so rebinding the same object
 * returns to where the user left off. Image holders read the shared component from the adapter for
 * radius, module and report data.
 */
package com.calvivel.app.ui.home.vh

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomeSwiperBinding
import app.databinding.ImageBlockBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.appendQueryParams
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.setLayoutHeight
import com.calvivel.app.common.util.setLayoutWidth
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.HomeSwiperImagesComponent
import com.calvivel.app.repository.vo.ImageBlock
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import utils.ViewUtils

/**
 * pageCode is added to every card link as from_page and is passed into each show and click report.
 */
class GridViewHolder(private val container: ViewGroup, val pageCode: String = "首页") :
    BaseViewHolder(R.layout.home_swiper_imagelist_item, container) {
    override val binding get() = super.binding as HomeSwiperBinding

    /**
     * Created once per holder and reused on every bind, so the decoration and scroll listener
     * below stay attached to it.
     */
    private val adapter = ImageAdapter(this, ImageDiffCallback())

    init {
        val manager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        val pagePadding = container.resources.getDimensionPixelOffset(R.dimen.page_padding_h)
        val innerSpan = container.resources.getDimensionPixelOffset(R.dimen.list_item_inner_span)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed, and
                // such a view gets half spans on both sides. With 3 items and innerSpan 16, item 0
                // gets padding.left and 8, item 1 gets 8 and 8, and item 2 gets 8 and
                // padding.right. A single item gets both padding edges.
                val position = parent.getChildAdapterPosition(view)
                //首尾使用组件 padding，中间平分间距
                outRect.left = if (position == 0)  binding.component?.padding?.left ?: 0 else innerSpan/2
                outRect.right = if (position == (parent.adapter?.itemCount ?: 0) - 1) binding.component?.padding?.right ?: 0 else innerSpan/2
            }
        })
        binding.recyclerView.addOnScrollListener(SwiperScrollListener(manager, this))
    }

    override fun bind(data: Any) {
        bindComponent(data as HomeSwiperImagesComponent)
    }

    fun bindComponent(data: HomeSwiperImagesComponent) {
        // Exits before touching the binding or adapter when the root view has no context.
        if (binding.root.context == null) return
        binding.component = data
        // Set before submitList so image holders can read the radius and module when they bind.
        adapter.component = data
        adapter.submitList(data.blocks)
        val manager = binding.recyclerView.layoutManager as LinearLayoutManager
        // Uses the position and offset that SwiperScrollListener last stored in this component
        // object.
        manager.scrollToPositionWithOffset(data.scrollPos, data.scrollPosOffset)

        val layoutParams = binding.frameLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(data.marginLeft, 0, data.marginRight, 0)
        // Assigning layoutParams back is what makes the new margins take effect in layout.
        binding.frameLayout.layoutParams = layoutParams
        // A new solid rectangle is built on each bind, with no corner radius, filled with the
        // component's backgroundColor.
        binding.frameLayout.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ColorStateList.valueOf(data.backgroundColor))
        }
    }

    class SwiperScrollListener(
        private val manager: LinearLayoutManager,
        private val holder: GridViewHolder,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // When nothing is visible, i is NO_POSITION, the view lookup gives null and the offset
            // is stored as 0.
            val i = manager.findFirstVisibleItemPosition()
            val view = manager.findViewByPosition(i)
            // left is negative when the first item is partly scrolled off. A left of -120 is later
            // restored through scrollToPositionWithOffset(i, -120).
            val offset = view?.left ?: 0
            holder.binding.component?.scrollPos = i
            holder.binding.component?.scrollPosOffset = offset

        }
    }


    //adapter 共享 component
    internal class ImageAdapter(private val holder: GridViewHolder, diffCallback: ImageDiffCallback) :
        ReportingListAdapter<ImageBlock>(diffCallback) {

        /**
         * Stays null until bindComponent runs. Click and show reports do nothing while it is null.
         */
        var component: HomeSwiperImagesComponent? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ImageViewHolder(parent, this, holder)
        }

        class ImageViewHolder(group: ViewGroup, private val adapter: ImageAdapter, private val holder: GridViewHolder) :
            ReportableDataBoundViewHolder(R.layout.home_image_item, group) {
            override val binding get() = super.binding as ImageBlockBinding

            init {
                val densityW = ScreenUtils.screenWidth()
                // w is 80% of the screen width and the height keeps a 330:300 ratio. On a 1080 px
                // screen, w is 864 and the height is 864 × 330 / 300 = 950.4, which becomes 950.
                val w = (densityW * 0.8f)
                binding.imageView.setLayoutWidth(w)
                binding.imageView.setLayoutHeight((w * 330 / 300).toInt())
                // The listener is set once and reads the block that is bound at the moment of the
                // click.
                binding.root.setOnClickListener { v -> onItemClick(this, adapter, holder, v) }
            }

            /**
             * Every exit path calls trackViewOnClick, so the autotrack click is still recorded
             * when a fast click, a missing block or a missing component skips navigation.
             */
            private fun onItemClick(viewHolder: ImageViewHolder, adapter: ImageAdapter, holder: GridViewHolder, view: View?) {
                if (view!!.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val block = viewHolder.binding.imageBlock
                if (block == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val comp = adapter.component
                if (comp == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val module = comp.module
                val link = block.link.appendQueryParams(
                    "from_page" to holder.pageCode,
                    "from_module" to module,
                    "title" to block.title,
                )
                val controller = viewHolder.binding.root.findViewNavController()
                // Navigation happens only when a nav controller is found. The ResourceClick report
                // below is sent either way.
                if (controller != null) {
                    val uri = Uri.parse(link)
                    controller.navigateToUrl(uri)
                }

                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "ResourceClick",
                    comp.toResourceBundleData(holder.pageCode,
                        ViewUtils.positionOf(viewHolder.binding.root), block))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            override fun bind(data: Any) {
                bindBlock(data as ImageBlock)
            }

            override fun onReport() {
                // The ResourceShow report is skipped when either the block or the component is not
                // yet bound.
                val block = binding.imageBlock ?: return
                val comp = adapter.component ?: return
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "ResourceShow",
                    comp.toResourceBundleData(holder.pageCode,
                        ViewUtils.positionOf(binding.root), block))
            }

            /**
             * Returns the bound block's image value, or null before any block is bound.
             */
            override fun getReportId() = binding.imageBlock?.image

            fun bindBlock(data: ImageBlock) {
                val context = binding.root.context
                if (context == null) {
                    return
                }
                binding.imageBlock = data
                data.size?.apply {
                    // Float division: a size of w 300 and h 450 gives a ratio of 1.5. When size is
                    // null, the ratio is cleared instead.
                    binding.imageView.ratio = h.toFloat() / w
                } ?: apply {
                    binding.imageView.ratio = null
                }

                // The card and the image background share one radius, which falls back to 6 dp
                // when the component or its radius is null.
                binding.cardView.radius = ScreenUtils.dp2px(adapter.component?.radius ?: 6).toFloat()
                binding.imageView.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = ScreenUtils.dp2px(adapter.component?.radius ?: 6).toFloat()
                }


                Glide.with(context).load(with(ImageLoader) { data.image.resizeUrl(600) })
                    .placeholder(R.color.theme_bg_color)
                    .dontAnimate()
                    .into(binding.imageView)
            }
        }
    }


    class ImageDiffCallback : DiffUtil.ItemCallback<ImageBlock>() {
        /**
         * Both checks use full equality, so a block with any changed field counts as a different
         * item rather than an updated one.
         */
        override fun areItemsTheSame(oldItem: ImageBlock, newItem: ImageBlock) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ImageBlock, newItem: ImageBlock) = oldItem == newItem
    }

}
