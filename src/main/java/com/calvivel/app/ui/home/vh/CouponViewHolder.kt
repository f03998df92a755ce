/*
 * Shows a home-page component as a horizontal list of collection cards and reports impressions and
 * clicks to the Sensors reporter. The outer holder stores the bound CollectionInfosSwiperComponent
 * in its binding, and the inner CollectionsAdapter and both card holders read that shared
 * component when they create, bind, report and navigate. bindComponent must run before the cards
 * are used, because it hands the adapter its module name, corner radius and block list. A tap on a
 * card goes through dispatchBlockClick to navigateToBlock, which opens the block's link and then
 * sends a "ResourceClick" event.
 */
package com.calvivel.app.ui.home.vh

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.CollectionInfoBlock
import com.calvivel.app.repository.vo.CollectionInfosSwiperComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.setPageTrack
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CollectionCardBinding
import app.databinding.CollectionInfoBlockBinding
import app.databinding.CollectionSwiperBinding
import utils.adPosPercent

/**
 * Hosts one swiper component. It owns a single CollectionsAdapter for its whole life and reuses it
 * across binds and attach cycles.
 */
class CouponViewHolder(parent: ViewGroup) : ReportableDataBoundViewHolder(R.layout.home_collections_swiper_item, parent) {

    /**
     * Inner class, so it reads the outer binding's swiperComponent. It picks the card layout, and
     * it uses that component's hwRatio and the page name for every card.
     */
    inner class CollectionsAdapter(diffCallback: BlockDiffCallback) : ReportingListAdapter<CollectionInfoBlock>(diffCallback) {

        /**
         * Module name passed to page tracking and to the link's from-parameters. bindComponent
         * overwrites it from the component.
         */
        var module: String = "Collections"

        /**
         * Card corner radius in dp. A value of zero or less leaves the layout's own radius
         * untouched.
         */
        var radius: Int = 10

        /**
         * The card type comes from the bound component through getItemViewType, so every card in
         * one list uses the same layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (binding.swiperComponent?.textInPic == true) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return if (viewType == 1) {
                TextOnPicViewHolder(parent)
            } else {
                InfoViewHolder(parent)
            }
        }

        /**
         * Card whose text and button are drawn over the picture, with a gradient behind them. A
         * tap on the picture and a tap on the button lead to the same navigation.
         */
        inner class TextOnPicViewHolder(group: ViewGroup) :
            ReportableDataBoundViewHolder(R.layout.home_collection_info_text_on_pic_item, group) {

            override val binding: CollectionInfoBlockBinding
                get() = super.binding as CollectionInfoBlockBinding

            init {
                binding.root.setPageTrack("首页", module)
                binding.root.setOnClickListener(this::onPicClick)
                binding.titleView.setPageTrack("首页", module)
                binding.titleView.setOnClickListener(this::onButtonClick)
                // Each card takes two thirds of the width left after the page padding and item spacing.
                binding.root.layoutParams = binding.root.layoutParams.apply {
                    val margin = group.resources.getDimensionPixelOffset(R.dimen.page_padding_h)
                    val half = group.resources.getDimensionPixelOffset(R.dimen.list_item_inner_span)
                    // With a screen 1080px wide, 48px page padding and 32px spacing, the width is
                    // (1080-48-32)*0.66 = 660px.
                    width = ((ScreenUtils.getScreenWidth() - margin - half) * 0.66).toInt()
                }
            }

            override fun bind(data: Any) {
                this.bindBlock(data as CollectionInfoBlock)
            }

            /**
             * Sends a "ResourceShow" event for this one card, using the card's own visible ratio.
             * It sends nothing if the outer component or this card's block is missing.
             */
            override fun onReport() {
                super.onReport()
                val component = this@CouponViewHolder.binding.swiperComponent ?: return

                val reporter = ECommerceReporterFacade.sensorReporter
                val percent = binding.root.adPosPercent()
                val block = binding.collectionInfoBlock ?: return

                reporter.reportEvent(
                    "ResourceShow", component.toResourceBundleData(
                        "首页",
                        percent,
                        block
                    )
                )
            }

            /**
             * The block's image URL serves as this card's report id, so two cards with the same
             * image share an id.
             */
            override fun getReportId(): String? {
                val block = binding.collectionInfoBlock ?: return null
                return block.image
            }

            /**
             * Click tracking still runs when no block is bound. In that case only the navigation
             * and the click report are skipped.
             */
            private fun onPicClick(view: View) {
                val viewGroup: View = binding.root
                val block: CollectionInfoBlock? = binding.collectionInfoBlock
                if (block == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                dispatchBlockClick(viewGroup, block)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            private fun onButtonClick(view: View) {
                val viewGroup: View = binding.root
                val block: CollectionInfoBlock? = binding.collectionInfoBlock
                if (block == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                dispatchBlockClick(viewGroup, block)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            /**
             * Stores the block in the binding first, because onReport, getReportId and the click
             * handlers read it from there.
             */
            fun bindBlock(data: CollectionInfoBlock) {
                val context = binding.root.context ?: return
                binding.collectionInfoBlock = data

                // An empty btnText hides the button completely.
                binding.titleView.isVisible = data.btnText.isNotEmpty()
                if (radius > 0) binding.cardView.radius = ScreenUtils.dpToPx(radius).toFloat()
                binding.cardView.layoutParams = (binding.cardView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The ConstraintLayout ratio is width:height, so height = width × hwRatio. A
                    // card 600px wide with hwRatio 1.5 comes out 900px tall.
                    dimensionRatio = "1:${this@CouponViewHolder.binding.swiperComponent!!.hwRatio}"
                }

                Glide.with(context)
                    .load(with(ImageLoader) { data.image.resizeUrl(300) })
                    .centerCrop()
                    .error(R.color.theme_bg_color)
                    .placeholder(R.color.theme_bg_color)
                    .into(binding.imageView)

                // Overlay that fades from fully transparent at the top to the second fixed color
                // at the bottom, behind the text.
                binding.dividerView.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    colors = intArrayOf(
                        Color.parseColor("#00000000"),
                        Color.parseColor("#CC0F1F29")
                    )
                }
                // The button is filled with the block's btnBgColor, and btnRadius sets its corner
                // radius in pixels.
                binding.titleView.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(ColorStateList.valueOf(data.btnBgColor))
                    cornerRadius = data.btnRadius
                }
            }
        }

        /**
         * Plain card with only a cover image. Its width and click rules match TextOnPicViewHolder,
         * but the block sits in the binding's collection variable.
         */
        inner class InfoViewHolder(group: ViewGroup) : ReportableDataBoundViewHolder(R.layout.home_collection_info_item, group) {

            override val binding: CollectionCardBinding
                get() = super.binding as CollectionCardBinding

            init {
                binding.root.setPageTrack("首页", module)
                binding.root.setOnClickListener(this::onCardClick)
                // Uses the same two-thirds width as the text-on-picture card, so both layouts
                // scroll with equal card widths.
                binding.root.layoutParams = binding.root.layoutParams.apply {
                    val margin = group.resources.getDimensionPixelOffset(R.dimen.page_padding_h)
                    val half = group.resources.getDimensionPixelOffset(R.dimen.list_item_inner_span)
                    width = ((ScreenUtils.getScreenWidth() - margin - half) * 0.66).toInt()
                }
            }

            override fun bind(data: Any) {
                this.bindBlock(data as CollectionInfoBlock)
            }

            /**
             * Works like the text-on-picture report, but reads the block from binding.collection.
             */
            override fun onReport() {
                super.onReport()
                val component = this@CouponViewHolder.binding.swiperComponent ?: return

                val reporter = ECommerceReporterFacade.sensorReporter
                val percent = binding.root.adPosPercent()
                val block = binding.collection ?: return

                reporter.reportEvent(
                    "ResourceShow", component.toResourceBundleData(
                        "首页",
                        percent,
                        block
                    )
                )
            }

            override fun getReportId(): String? {
                val block = binding.collection ?: return null
                return block.image
            }

            private fun onCardClick(view: View) {
                val viewGroup: View = binding.root
                val block: CollectionInfoBlock? = binding.collection
                if (block == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                dispatchBlockClick(viewGroup, block)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            /**
             * No button or gradient here. Only the radius, aspect ratio and cover image depend on
             * the block.
             */
            fun bindBlock(data: CollectionInfoBlock) {
                val context = binding.root.context ?: return
                binding.collection = data

                if (radius > 0) binding.cardView.radius = ScreenUtils.dpToPx(radius).toFloat()
                binding.cardView.layoutParams = (binding.cardView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "1:${this@CouponViewHolder.binding.swiperComponent!!.hwRatio}"
                }

                Glide.with(context)
                    .load(with(ImageLoader) { data.image.resizeUrl(300) })
                    .centerCrop()
                    .error(R.color.theme_bg_color)
                    .placeholder(R.color.theme_bg_color)
                    .into(binding.coverImage)
            }
        }

        fun dispatchBlockClick(view: View, block: CollectionInfoBlock) {
            navigateToBlock(view, block)
        }

        /**
         * A null result from addFromParams stops everything, so neither navigation nor the click
         * event happens. A view without a nav controller still sends the click event.
         */
        private fun navigateToBlock(view: View, block: CollectionInfoBlock) {
            val url = addFromParams(block.btnLink, "首页", module) ?: return

            val controller = view.findViewNavController()
            controller?.navigateToUrl(Uri.parse(url))

            val component = binding.swiperComponent ?: return
            // The click event carries the visible ratio of the whole swiper, not that of the
            // tapped card.
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "ResourceClick", component.toResourceBundleData(
                    "首页",
                    binding.root.adPosPercent(),
                    block
                )
            )
        }
    }

    /**
     * Treats blocks with equal btnLink as the same item. Only title, content, btnText, btnBgColor
     * and image decide whether a card is rebound.
     */
    class BlockDiffCallback : DiffUtil.ItemCallback<CollectionInfoBlock>() {
        override fun areItemsTheSame(oldItem: CollectionInfoBlock, newItem: CollectionInfoBlock): Boolean {
            return oldItem.btnLink == newItem.btnLink
        }

        override fun areContentsTheSame(oldItem: CollectionInfoBlock, newItem: CollectionInfoBlock): Boolean {
            return oldItem.title == newItem.title &&
                oldItem.content == newItem.content &&
                oldItem.btnText == newItem.btnText &&
                oldItem.btnBgColor == newItem.btnBgColor &&
                oldItem.image == newItem.image
        }
    }

    override val binding: CollectionSwiperBinding
        get() = super.binding as CollectionSwiperBinding
    /**
     * Created once per outer holder and kept across detach and reattach, so its submitted list
     * survives.
     */
    private val adapter = CollectionsAdapter(BlockDiffCallback())

    init {
        binding.swiperList.adapter = adapter
        binding.swiperList.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        val margin = parent.resources.getDimensionPixelOffset(R.dimen.page_padding_h)
        val half2 = parent.resources.getDimensionPixelOffset(R.dimen.list_item_inner_span)
        // Outer insets come from the component's padding, and inner gaps are half the spacing on
        // each side. With 32px spacing, neighbours sit 16+16 = 32px apart, while the first card's
        // left edge uses padding.left.
        binding.swiperList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                outRect.left = if (position == 0) (binding.swiperComponent?.padding?.left ?: 0) else (half2 / 2)
                // itemCount minus one marks the last card. When the adapter is detached, the count
                // falls back to 0, which gives -1, and no child matches it.
                outRect.right = if (position == (parent.adapter?.itemCount ?: 0) - 1) (binding.swiperComponent?.padding?.right ?: 0) else (half2 / 2)
            }
        })
    }

    override fun bind(data: Any) {
        this.bindComponent(data as CollectionInfosSwiperComponent)
    }

    /**
     * Clears the adapter while the holder is detached so the list lets go of its child cards.
     * onAttach puts the same adapter instance back.
     */
    override fun onDetach() {
        super.onDetach()
        binding.swiperList.adapter = null
    }

    override fun onAttach() {
        super.onAttach()
        binding.swiperList.adapter = adapter
    }

    /**
     * Sends one "ResourceShow" event for the whole component, with no block. Each card also
     * reports on its own.
     */
    override fun onReport() {
        super.onReport()
        val component = binding.swiperComponent ?: return
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceShow", component.toResourceBundleData(
                "首页",
                binding.root.adPosPercent(),
                null
            )
        )
    }

    /**
     * The component id is the report id for the swiper as a whole.
     */
    override fun getReportId(): String? {
        return binding.swiperComponent?.id
    }

    /**
     * The component goes into the binding before the list is submitted, because card creation and
     * binding read textInPic and hwRatio from it. module and radius are set before submitList so
     * the cards bound next pick them up.
     */
    fun bindComponent(data: CollectionInfosSwiperComponent) {
        val old = binding.swiperComponent
        binding.swiperComponent = data
        adapter.module = data.module
        adapter.radius = data.radius
        adapter.submitList(data.blocks)
        if (old != null && (old.textInPic != data.textInPic || old.radius != data.radius || old.hwRatio != data.hwRatio)) {
            adapter.notifyDataSetChanged()
        }
        // Horizontal margins come from the component, and the vertical margins are always 0.
        binding.swiperFrame.layoutParams = (binding.swiperFrame.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(data.marginLeft, 0, data.marginRight, 0)
        }
        // Fills the area behind the list with the component's backgroundColor, with square
        // corners.
        binding.swiperFrame.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ColorStateList.valueOf(data.backgroundColor))
        }
    }
}
