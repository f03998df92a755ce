/*
 * Shows an images component as a vertical list of pictures. It reuses GoodsRowsAdapter, whose row
 * lambda loads each image's imageUrl into the row's ImageView.
 */
package com.calvivel.app.ui.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DetailListBinding
import app.databinding.SingleImageBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader.loadImage
import com.calvivel.app.common.viewholder.BaseViewHolder

/**
 * The pictures of the Details / Materials & Care sheet, one under the other.
 */
class ItemInfoViewHolder(private val parent: ViewGroup) :
    BaseViewHolder(R.layout.item_goods_images_layout, parent) {

    override fun bind(data: Any?) {
        // Null or any type other than GoodsImagesComponent makes this cast throw.
        val item = data as GoodsImagesComponent
        (binding as DetailListBinding).setDetailItem(item)
        (binding as DetailListBinding).rvImage.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = GoodsRowsAdapter(item.images, R.layout.item_goods_image) { row, image ->
                (row as SingleImageBinding).imageView.loadImage(image.imageUrl)
            }
        }
    }
}
