/*
 * View type 220 item, drawn by ProductImageViewHolder, with the media's image URL, or an empty
 * string, as its id.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.ProductDetailMedia

data class ImageComponent(
    val media: ProductDetailMedia,
    var showCover: Boolean = false, val targetHeight: Int = 0, val showBottomLine: Boolean = false
) : DetailComponent(220) {

    init {
        id = media.image_url ?: ""
    }
}
