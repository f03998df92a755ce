/*
 * An image with its link, full-width flag and size, made from a home ModuleBlock or a
 * CollectionModuleBlock. Both factories format the image URL first, so any size read from the URL
 * comes from the formatted one. title and filter are set after construction.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.viewholder.FilterGroup

data class ImageBlock(
    val image: String,
    val link: String = "",
    val horizontalExpand: Boolean = false,
    val size: ImageSize? = Component.parseUrlImageSize(image)
) : FilterGroup() {
    companion object {
        // An explicit "w:h" ratio of the module wins over the size in the image's name
        fun create(block: ModuleBlock, whRatio: String? = null): ImageBlock {
            val image = Component.formatCdnResource(block.imageUrl)
            return ImageBlock(
                image = image,
                link = Component.formatLink(block.link),
                horizontalExpand = block.mobile_horizontal_img_enabled == true,
                size = whRatio?.nullIfEmpty()?.toImageSize() ?: Component.parseUrlImageSize(image)
            ).apply { title = block.title ?: "" }
        }

        /**
         * The link is used as given and size keeps its default; a null title or filter becomes
         * empty.
         */
        fun create(block: CollectionModuleBlock): ImageBlock =
            ImageBlock(
                image = Component.formatCdnResource(block.image),
                link = block.link,
                horizontalExpand = block.spread_all_row
            ).apply {
                title = block.title ?: ""
                filter = block.filter ?: ""
            }
    }
}
