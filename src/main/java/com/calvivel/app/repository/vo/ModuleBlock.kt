/*
 * Holds one content block's settings as optional, nullable values and derives a single non-null
 * image address from its several image fields.
 */
package com.calvivel.app.repository.vo

/**
 * As a data class, equality, hashCode and copy cover only the constructor fields, so imageUrl
 * plays no part in them.
 */
data class ModuleBlock(
    val block_btncolor: String?,
    val block_btnfcolor: String?,
    val block_btnlink: String?,
    val block_btnradius: Int?,
    val block_btntext: String?,
    val block_subtitle: String?,
    val block_title: String?,
    val border_radius: Int?,
    val collection: String?,
    val collection_image: String?,
    val color_accent: String?,
    val color_border: String?,
    val color_text: String?,
    val focal_point: String?,
    val image: String?,
    val image_mobile: String?,
    val link: String?,
    val link_2: Any?,
    val link_text: String?,
    val link_text_2: String?,
    val mobile_horizontal_img: String?,
    val mobile_horizontal_img_enabled: Boolean?,
    val open_gradient: Boolean?,
    val overlay_opacity: Int?,
    val sensor_type: String?,
    val subheading: String?,
    val subheading_lineheight: Double?,
    val text_align: String?,
    val text_space: String?,
    val title: String?,
    val title_size: Int?,
    val top_subheading: String?,
    val video_enabled: Boolean?,
    val video_url: String?,
    val video_mobile_url: String?
) {
    /**
     * Recomputed on every read rather than stored, and returns an empty string instead of null
     * when no image field is set.
     */
    val imageUrl: String
        get() = when {
            // Takes the first usable field in the order image_mobile, mobile_horizontal_img,
            // collection_image, image, where null and empty both count as unset; for example,
            // image_mobile = "" with image = "a.jpg" gives "a.jpg".
            !image_mobile.isNullOrEmpty() -> image_mobile
            !mobile_horizontal_img.isNullOrEmpty() -> mobile_horizontal_img
            !collection_image.isNullOrEmpty() -> collection_image
            !image.isNullOrEmpty() -> image
            else -> ""
        }
}
