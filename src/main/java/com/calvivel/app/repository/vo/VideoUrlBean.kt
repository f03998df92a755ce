/*
 * Holds one video URL string, with no Parcelable support.
 */
package com.calvivel.app.repository.vo

data class VideoUrlBean(
    val video_url: String
)
