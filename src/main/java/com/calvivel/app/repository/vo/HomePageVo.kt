/*
 * Extension helpers mapping a VoMarker block to its media URL, link and module type, returning an
 * empty string for unmatched kinds.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.viewholder.FilterImageBlock

/**
 * Banner blocks yield their video when flagged as video, otherwise their image.
 */
fun VoMarker.mediaUrl(): String = when (this) {
    is ImageBlock -> image
    is BannerBlock -> if (isVideo) video else image
    is CollectionInfoBlock -> image
    is FilterImageBlock -> image
    is ProductBlock -> product.image()
    else -> ""
}

fun VoMarker.link(): String = when (this) {
    is ImageBlock -> link
    is BannerBlock -> link
    is CollectionInfoBlock -> btnLink
    is FilterImageBlock -> filter
    is ProductBlock -> "products/" + product.handle
    else -> ""
}

fun VoMarker.moduleType(): String = when (this) {
    is ImageBlock -> "default"
    is BannerBlock -> link
    is CollectionInfoBlock -> btnLink
    is FilterImageBlock -> filter
    else -> ""
}
