/*
 * Wraps one ReviewMediaBean as a list row of view type 705, keyed by its URI string.
 */
package com.calvivel.app.ui.detail.review.write

data class ReviewMediaComponent(
    val media: ReviewMediaBean
) : ReviewItemBase(705) {
    init {
        // Two components for the same URI therefore share an id.
        id = media.uri.toString()
    }

    override fun toString(): String = "WriteReviewMediaComponent(media=$media)"
}
