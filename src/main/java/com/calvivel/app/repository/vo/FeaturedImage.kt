/*
 * Describes an image by url, alt text, width, height and aspect_ratio.
 */
package com.calvivel.app.repository.vo

data class FeaturedImage(
    val alt: String,
    val aspect_ratio: Double,
    val height: Int,
    val url: String,
    val width: Int
)
