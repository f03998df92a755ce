/*
 * A Parcelable image record with alt text, size, id and URL. writeToParcel and the Parcel
 * constructor must use the same order: altText, height, id, url, width. colorSkc is declared in
 * the class body, so it is not parcelled and is left out of data-class equals, hashCode, copy and
 * toString.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

import com.calvivel.app.common.util.ImageLoader

data class ImageVo(
    val altText: String? = null,
    val height: Int = 0,
    val id: String = "",
    var url: String = "",
    val width: Int = 0,
) : Parcelable {

    var colorSkc: String = ""

    /**
     * Reads must follow the write order. A null id or url comes back as an empty string, while
     * altText stays nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    /**
     * Gives the URL to ImageLoader's resizeUrl extension, with a default size of 300.
     */
    fun thumbUrl(size: Int = 300): String = with(ImageLoader) { url.resizeUrl(size) }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(altText)
        parcel.writeInt(height)
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeInt(width)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageVo> {
        override fun createFromParcel(parcel: Parcel): ImageVo = ImageVo(parcel)

        override fun newArray(size: Int): Array<ImageVo?> = arrayOfNulls(size)
    }
}
