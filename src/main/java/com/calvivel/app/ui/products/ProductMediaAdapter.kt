/*
 * Pages through a product's cover media, building an image page or a video page for each
 * ImageVideoUrlBean by its viewType, or only image pages when config.enablePlayVideo is false. The
 * adapter holds a ProductVideoPlayController and gives it to each VideoViewHolder on creation and
 * again on every bind, so replacing playController reaches reused holders. Video holders remember
 * their bound bean, hand their player view to the controller when attached and take it back when
 * detached. Each page's root forwards clicks to onClick and then reports them to the analytics
 * tracker.
 */
package com.calvivel.app.ui.products

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader.loadScene
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.BaseSelectableViewHolder
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.DiffViewPagerAdapter
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import logging.Logger

import app.databinding.TitleSelectionBinding
import app.databinding.VideoPlayerBinding

class ProductMediaAdapter(
    var config: ProductItemDisplayConfig,
    private val onClick: (view: View) -> Unit,
) :
    DiffViewPagerAdapter<ImageVideoUrlBean>(object :
        DiffUtil.ItemCallback<ImageVideoUrlBean>() {

        /**
         * Items match only when the whole beans are equal, so a changed bean counts as a removal
         * plus an insertion rather than an update.
         */
        override fun areItemsTheSame(
            oldItem: ImageVideoUrlBean,
            newItem: ImageVideoUrlBean
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ImageVideoUrlBean,
            newItem: ImageVideoUrlBean
        ): Boolean {
            return oldItem == newItem
        }
    }) {

    var playController: ProductVideoPlayController? = null

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        // Refreshes the controller on reused holders, since the one given at creation may be stale
        // or null.
        if (holder is VideoViewHolder) {
            holder.playController = playController
        }
        super.bindViewHolder(holder, position)
    }

    private fun onItemClick(view: View) {
        onClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Returning 1 forces an ImageViewHolder even for video beans.
        if (!config.enablePlayVideo) {
            return 1
        }
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            1 -> {
                ImageViewHolder(parent, config)
            }
            2 -> {
                VideoViewHolder(parent, config, playController)
            }
            else -> {
                // A bean viewType other than 1 or 2 throws IllegalStateException.
                error("Invalid ViewType $viewType")
            }
        }.also { viewHolder ->
            viewHolder.binding.root.setOnClickListener { onItemClick(it) }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BaseViewHolder, position)
    }

    class ImageViewHolder(parent: ViewGroup, private val config: ProductItemDisplayConfig) :
        BaseSelectableViewHolder(R.layout.product_cover_image_item, parent) {

        override fun bind(data: Any) {
            bindImage(data as ImageVideoUrlBean)
        }

        /**
         * Marks the page selected when the cell is wider than half the screen, and shows the image
         * URL as its title.
         */
        fun bindImage(data: ImageVideoUrlBean) {
            Logger.tree.log("$this Adapter $bindingAdapter onBind Image:$data ")
            (binding as TitleSelectionBinding).setSelected(config.itemWidth > ScreenUtils.getScreenWidth() * 0.5)
            (binding as TitleSelectionBinding).setTitle(data.imageUrl)
        }
    }

    class VideoViewHolder(
        parent: ViewGroup,
        private val config: ProductItemDisplayConfig,
        var playController: ProductVideoPlayController?
    ) : BaseSelectableViewHolder(R.layout.product_cover_video_item, parent) {

        private var data:ImageVideoUrlBean? = null

        override fun bind(data: Any) {
            bindVideo(data as ImageVideoUrlBean)
        }

        override fun onAttach() {
            super.onAttach()
            Logger.tree.log("ProductVideoViewHolder onAttach $this ${this.data} ")
            // Does nothing until bindVideo has run, because data is null before the first bind.
            this.data?.let {
                playController?.attachViewHolder(
                    (binding as VideoPlayerBinding).playerView,
                    it
                )
            }
        }

        override fun onDetach() {
            super.onDetach()
            Logger.tree.log("ProductVideoViewHolder onDetach $this ${this.data} ")
            // Detaches even when data is null, so the controller is told about holders that were
            // never bound.
            playController?.detachViewHolder((binding as VideoPlayerBinding).playerView)
        }

        override fun onSelected() {
            super.onSelected()
            Logger.tree.log("ProductVideoViewHolder onPageSelected $this ${this.data} ")
        }

        override fun onDeselected() {
            super.onDeselected()
            Logger.tree.log("ProductVideoViewHolder onPageUnSelected $this  ${this.data} ")
        }

        fun bindVideo(data: ImageVideoUrlBean) {
            this.data = data
            // cell is 2 when itemWidth exceeds half the screen width, otherwise 1. For example, on
            // a 1080-pixel screen an itemWidth of 600 gives 2, while the default -1 gives 1.
            val cell = if (config.itemWidth > ScreenUtils.getScreenWidth() * 0.5) 2 else 1
            (binding as VideoPlayerBinding).playerView.setVideoMode(data.viewType == 2)
            (binding as VideoPlayerBinding).playerView.showCoverImage().loadScene(
                data.imageUrl,
                cell
            )
            Logger.tree.log("$this Adapter $bindingAdapter onBind Image:$data ")
        }
    }
}
