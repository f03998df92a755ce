/*
 * Describes one media item on a product detail page, with image sizes defaulting to 750 by 1000.
 */
package com.calvivel.app.repository.vo

data class ProductDetailMedia(
  val cover_image_url: String? = "",
  val height: Int = 1000,
  val image_url: String? = "",
  val media_type: String = "IMAGE",
  val video_url: String? = "",
  val width: Int = 750
) {
  /**
   * Turns a null cover URL into an empty string, so callers always get a non-null value.
   */
  val videoCoverUrl: String
    get() = cover_image_url ?: ""
}
