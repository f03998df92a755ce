/*
 * Shows a product's media as a horizontal strip of image tiles and opens a full-screen image
 * viewer when a tile is tapped. The outer holder owns one ImageAdapter. On each bind it sets that
 * adapter on its RecyclerView and submits only the ProductMediaVo entries of the bound data. Each
 * inner ImageItemViewHolder sizes its tile from the screen width and loads a resized image with
 * Glide. While attached, the outer holder follows sizeIndexLiveData and scrolls the strip to each
 * emitted index, so onAttach and onDetach must stay paired.
 */
package com.calvivel.app.ui.detail.vh

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ListBinding
import app.databinding.ProductMediaBinding2
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.calvivel.app.repository.vo.ProductMediaVo
import com.calvivel.app.ui.base.SpecialFragmentHolderActivity
import com.calvivel.app.ui.detail.BannerImageListener
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.ImageViewerFragment
import com.calvivel.app.ui.widget.GridSpacingDecoration
import com.bumptech.glide.Glide

class ImagesViewHolder(private val container: ViewGroup) :
    BaseViewHolder(R.layout.detail_images_horizontal_item, container) {

    private val adapter: ImageAdapter

    /**
     * The spacing decoration is added once here because RecyclerView keeps every decoration it is
     * given, and adding it on every bind would stack the spacing.
     */
    init {
        (binding as ListBinding).recyclerView.addItemDecoration(
            GridSpacingDecoration(
                0, container.resources.getDimensionPixelOffset(
                    R.dimen.list_item_inner_span
                ), container.resources.getDimensionPixelOffset(
                    R.dimen.page_padding_h
                )
            )
        )
        adapter = ImageAdapter(ImageDiffCallback())
    }

    override fun bind(data: Any) {
        bindImages(data as BannerImageListener)
    }

    fun bindImages(data: BannerImageListener) {
        (binding as ListBinding).recyclerView.adapter = adapter
        // Entries of medias that are not ProductMediaVo are dropped, so a list without any shows
        // an empty strip. The new list is diffed against the previous one with ImageDiffCallback.
        adapter.submitList(data.medias.filterIsInstance<ProductMediaVo>())
    }

    class ImageDiffCallback : DiffUtil.ItemCallback<ProductMediaVo>() {
        override fun areItemsTheSame(oldItem: ProductMediaVo, newItem: ProductMediaVo): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents count as unchanged while id and imageUrl match, so a change to any other
         * ProductMediaVo field does not rebind the tile.
         */
        override fun areContentsTheSame(oldItem: ProductMediaVo, newItem: ProductMediaVo): Boolean {
            return oldItem.id == newItem.id && oldItem.imageUrl == newItem.imageUrl
        }

    }

    /** Scrolls the image list to the emitted position. */
    private val dataObserver = Observer<Int> {
        ((binding as ListBinding).recyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(it, 0)
    }

    /**
     * observeForever ignores lifecycles, so onDetach must remove this same dataObserver instance.
     * With a null lifecycleOwner nothing is registered.
     */
    override fun onAttach() {
        super.onAttach()
        (lifecycleOwner as DetailViewModel?)?.sizeIndexLiveData?.observeForever(dataObserver)
    }

    override fun onDetach() {
        super.onDetach()
        (lifecycleOwner as DetailViewModel?)?.sizeIndexLiveData?.removeObserver(dataObserver)
    }

    inner class ImageAdapter(diffCallback: ImageDiffCallback) :
        ReportingListAdapter<ProductMediaVo>(diffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ImageItemViewHolder(parent, this, this@ImagesViewHolder)
        }

        inner class ImageItemViewHolder(
            container: ViewGroup,
            adapter: ImageAdapter,
            holder: ImagesViewHolder
        ) : BaseViewHolder(R.layout.detail_image_horizontal_item, container) {

            init {
                //控制宽高比为 3： 4

                val root = binding.root
                root.layoutParams.apply {
                    val startMargin = container.resources.getDimensionPixelOffset(
                        R.dimen.page_padding_h
                    )
                    val spaceWidth = container.resources.getDimensionPixelOffset(
                        R.dimen.list_item_inner_span
                    )
                    // Worked example: on a 1080px screen with a 32px margin and a 16px span, (1080
                    // - 32 - 32) * 0.4 = 406.4, which truncates to 406px wide. Integer division
                    // then gives 406 * 4 / 3 = 541px high.
                    val minWidth =
                        ((ScreenUtils.getScreenWidth() - startMargin - spaceWidth * 2) * 0.4).toInt()
                    width = minWidth
                    height = minWidth * 4 / 3
                    // Assigning the edited params back makes the view apply the new width and
                    // height.
                    root.layoutParams = this
                }
                binding.root.setOnClickListener {

                    // Every item in the adapter's current list is converted, so the viewer pages
                    // through the whole strip and not only the tapped image.
                    val urls =
                        adapter.currentList.map { it.toCollectionMediaBean() }
                            .toTypedArray()

                    // The start position is the first entry whose imageUrl equals the tapped
                    // tile's, so with duplicate URLs the viewer opens at the earliest one.
                    val index = urls.indexOfFirst {
                        it.imageUrl == (binding as ProductMediaBinding2).productMedia?.imageUrl
                    }
                    Bundle().apply {
                        putParcelableArray("urls", urls)
                        putInt("position", index)
                        putString(
                            "productId",
                            (holder.lifecycleOwner as DetailViewModel?)?.product?.id?.extractProductId() ?: ""
                        )
                    }.also {
                        binding.root.context.apply {
                            SpecialFragmentHolderActivity.start(
                                this,
                                ImageViewerFragment::class.java,
                                it
                            )
                        }
                    }
                }
            }

            override fun bind(data: Any) {
                bindImage(data as ProductMediaVo)
            }

            fun bindImage(data: ProductMediaVo) {
                (binding as ProductMediaBinding2).productMedia = data
                binding.root.context?.let {
                    // The URL is resized to 300 through ImageLoader and center-cropped to fill the
                    // tile. The theme background color shows while the image loads and if loading
                    // fails.
                    Glide.with(it).load(with(ImageLoader) { data.imageUrl.resizeUrl(300) }).centerCrop()
                        .error(R.color.theme_bg_color).placeholder(R.color.theme_bg_color)
                        .into((binding as ProductMediaBinding2).mediaImage)
                }
            }
        }

    }
}
