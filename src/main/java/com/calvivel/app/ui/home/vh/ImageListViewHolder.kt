/*
 * Renders a home-page row of up to four image blocks from an ImagesLinearComponent, with each
 * caption either over or under its image, and turns taps into navigation plus analytics events.
 * bindImages stores the component in binding.images. The click listeners set in init, onReport and
 * openBlockLink all read it back from there, so they do nothing until a bind has happened. Slot
 * index ties the four parallel view lists together: the image, overlay caption, bottom caption and
 * divider at the same index all belong to the same block.
 */
package com.calvivel.app.ui.home.vh

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.appendQueryParams
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.ImageBlock
import com.calvivel.app.repository.vo.ImagesLinearComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.setPageTrack
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ImagesLinearBinding
import utils.ViewUtils

/**
 * pageCode goes into every analytics event as the page and into opened links as from_page;
 * subclasses can override bindImages and openBlockLink.
 */
open class ImageListViewHolder(
    private val parent: ViewGroup,
    private val pageCode: String = "首页"
) :
    ReportableDataBoundViewHolder(
        R.layout.home_imagelist_item,
        parent
    ) {
    override val binding get() = super.binding as ImagesLinearBinding

    init {
        val imageList = arrayListOf(binding.image1, binding.image2, binding.image3, binding.image4)
        val tvList = arrayListOf(binding.tvCount, binding.tvPrice, binding.tvTitle, binding.tvBrand)
        // Listeners are set once per holder and look the block up by index at click time, so a
        // recycled holder acts on whichever component was bound last.
        imageList.forEachIndexed { index, iv ->
            iv.setOnClickListener { v ->
                reportResourceClick(index, imageList[index])
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
        // Caption taps behave like image taps and report the position of the image in the same
        // slot, not of the text view.
        tvList.forEachIndexed { index, iv ->
            iv.setOnClickListener { v ->
                reportResourceClick(index, imageList[index])
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    override fun bind(data: Any) {
        bindImages(data as ImagesLinearComponent)
    }

    override fun onReport() {
        // Nothing is reported before a component has been bound.
        val component = binding.images ?: return
        val imageList = arrayListOf(binding.image1, binding.image2, binding.image3, binding.image4)
        // One ResourceShow per block, positioned by the image in its slot; blocks past the fourth
        // have no image view and report position 0f.
        component.blocks.forEachIndexed { index, imageBlock ->
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "ResourceShow",
                component.toResourceBundleData(
                    pageCode, imageList.getOrNull(index)?.let { ViewUtils.positionOf(it) } ?: 0f, imageBlock)
            )
        }
        // A final event with a null block reports the row as a whole at the root view's position.
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceShow",
            component.toResourceBundleData(pageCode, ViewUtils.positionOf(binding.root), null)
        )

    }

    override fun getReportId(): String? {
        return binding.images?.id
    }

    open fun bindImages(data: ImagesLinearComponent) {
        val context = binding.root.context ?: return
        binding.images = data
        val imageList = arrayListOf(binding.image1, binding.image2, binding.image3, binding.image4)
        val tvList = arrayListOf(binding.tvCount, binding.tvPrice, binding.tvTitle, binding.tvBrand)
        val dividerLine =
            arrayListOf(
                binding.dividerTop,
                binding.dividerBottom,
                binding.overlayOne,
                binding.overlayTwo
            )
        // Overlay captions and bottom captions both take bottomTextSize.
        tvList.forEach {
            it.setTextSize(data.bottomTextSize.toFloat())
        }
        val bottomTextList = arrayListOf(binding.tvNote, binding.tvExtra1, binding.tvExtra2, binding.tvExtra3)
        bottomTextList.forEach {
            it.setTextSize(data.bottomTextSize.toFloat())
        }
        binding.root.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            color = ColorStateList.valueOf(data.backgroundColor)
        }

        binding.root.layoutParams = (binding.root.layoutParams as GridLayoutManager.LayoutParams).apply {
            // The bottom margin acts as the gutter between this row and the next.
            this.setMargins(data.marginLeft, 0, data.marginRight, data.bottomGutter)
        }
        val sumWeight = data.sumWeight
        // Once a block expands horizontally, the remaining slots are hidden instead of kept as invisible spacers
        var hasPlaceHolder = false
        imageList.forEachIndexed { index, aspectRatioCornersImageView ->
            aspectRatioCornersImageView.setPageTrack("首页", data.module)
            tvList[index].setPageTrack("首页", data.module)
            // A slot is filled only when it is within both sumWeight and the block count. Example:
            // sumWeight 3 with 2 blocks fills slots 0 and 1; slot 2 stays invisible to hold its
            // share of width, or is removed if an expanding block came first; slot 3 is removed.
            if (index < sumWeight && index < data.blocks.size) {
                aspectRatioCornersImageView.isVisible = true
                // The gutter only goes between filled slots: with 2 blocks, slot 0 gets
                // imageRightGutter and slot 1 gets 0, so the last image sits flush.
                val rightMargin = if (index < sumWeight - 1 && index < data.blocks.size - 1) data.imageRightGutter else 0
                // ratio only sizes the requested image: an expanding block asks for width 600, any
                // other block for 600 / sumWeight, e.g. 200 when sumWeight is 3.
                val ratio = if (data.blocks[index].horizontalExpand) {
                    hasPlaceHolder = true;1f
                } else {
                    1f / sumWeight
                }
                // Height over width, so a 600 by 300 size gives 0.5; a block without a size gives
                // null.
                aspectRatioCornersImageView.ratio = data.blocks[index].size?.let { it.h.toFloat() / it.w }
                aspectRatioCornersImageView.layoutParams =
                    (aspectRatioCornersImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.marginEnd = rightMargin
                    }
                aspectRatioCornersImageView.layout(0,0,0,0)
                // With radius 0 the image corners and the slot background keep whatever an earlier
                // bind set.
                if (data.radius > 0) {
                    with(ScreenUtils) {
                        aspectRatioCornersImageView.radius = dpToPx(data.radius)
                        dividerLine[index].background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setStroke(dpToPxInt(2), Color.parseColor("#7C5528"))
                            cornerRadius = dpToPx(data.radius.toFloat())
                        }
                    }
                }
                // The framed slot background is shown only while the block is selected.
                dividerLine[index].isVisible = data.blocks[index].selected.get()
                Glide.with(context).load(
                    with(ImageLoader) { data.blocks[index].image.resizeUrl(
                        (600 * ratio).toInt()
                    ) }
                )
                    .centerCrop()
                    .placeholder(R.color.theme_bg_color)
                    .error(R.color.theme_bg_color)
                    .into(aspectRatioCornersImageView)
                // showTvInImgBottom picks the overlay caption over the bottom caption;
                // showBottomText can then hide both.
                if (data.showTvInImgBottom) {
                    bottomTextList[index].isVisible = false
                    tvList[index].isVisible = true
                    tvList[index].text = data.blocks[index].title
                } else {
                    tvList[index].isVisible = false
                    bottomTextList[index].isVisible = true
                    bottomTextList[index].text = data.blocks[index].title
                }
                if (!data.showBottomText) {
                    tvList[index].isVisible = false
                    bottomTextList[index].isVisible = false
                }

            } else if (index < sumWeight && !hasPlaceHolder) {
                // An empty slot inside sumWeight keeps its space, so the filled slots keep their
                // width share.
                aspectRatioCornersImageView.isInvisible = true
                tvList[index].isInvisible = true
                bottomTextList[index].isInvisible = true
                dividerLine[index].isInvisible = true
            } else {
                // Slots beyond sumWeight, and empty slots after an expanding block, are removed
                // from layout.
                aspectRatioCornersImageView.isVisible = false
                tvList[index].isVisible = false
                bottomTextList[index].isVisible = false
                dividerLine[index].isVisible = false
            }
        }
    }

    /**
     * Adds page, module and title as query parameters. Returns without navigating when no
     * component is bound, the link can't be built, or the root has no nav controller.
     */
    open fun openBlockLink(block: ImageBlock) {
        val module = binding.images?.module ?: return
        val link = appendQueryParams(
            block.link,
            "from_page" to pageCode,
            "from_module" to module,
            "title" to block.title
        ) ?: return
        (binding.root.findViewNavController() ?: return).navigateToUrl(Uri.parse(link))
    }

    /**
     * Navigation runs before the click event is sent; an index with no block does neither.
     */
    private fun reportResourceClick(index: Int, itemView: View) {
        val component = binding.images ?: return
        val block = component.blocks.getOrNull(index) ?: return
        openBlockLink(block)
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceClick",
            component.toResourceBundleData(
                pageCode,
                ViewUtils.positionOf(itemView),
                block
            )
        )
    }

}
