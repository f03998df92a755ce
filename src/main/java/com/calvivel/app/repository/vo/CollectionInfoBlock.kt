/*
 * Builds a collection info banner block from a ModuleBlock. The create method replaces missing
 * texts with empty strings and parses the button colours, using white for the background and black
 * for the text when parsing falls back. The link and image are formatted through Component
 * helpers. The size field defaults to the size parsed from the image URL at construction.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color
import com.calvivel.app.common.util.ScreenUtils

data class CollectionInfoBlock(
    val title: String,
    val content: String,
    val btnText: String,
    val btnBgColor: Int,
    val btnTextColor: Int,
    val btnLink: String,
    val image: String,
    val btnRadius: Float,
    val size: ImageSize? = Component.parseUrlImageSize(image)
) : VoMarker {
    companion object {
        /**
         * Prefers block.link over block_btnlink and uses a 4 dp radius converted to pixels when
         * none is given. The image is formatted first, so the default size is parsed from the
         * formatted image.
         */
        fun create(block: ModuleBlock): CollectionInfoBlock {
            return CollectionInfoBlock(
                title = block.block_title ?: "",
                content = block.block_subtitle ?: "",
                btnText = block.block_btntext ?: "",
                btnBgColor = Component.formatColor(block.block_btncolor, Color.WHITE),
                btnTextColor = Component.formatColor(block.block_btnfcolor, Color.BLACK),
                btnLink = Component.formatLink(block.link ?: block.block_btnlink),
                image = Component.formatCdnResource(block.image_mobile ?: ""),
                btnRadius = ScreenUtils.dpToPx(block.block_btnradius ?: 4).toFloat()
            )
        }
    }
}
