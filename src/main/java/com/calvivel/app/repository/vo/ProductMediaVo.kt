package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

/** One media of a product: a picture, or a video with its sources and preview picture. */
data class ProductMediaVo(
    val id: String = "",
    val mediaContentType: String = TYPE_SHOPIFY_IMAGE,
    val sources: List<VideoVo>? = null,
    val previewImage: ImageVo? = null
) : Parcelable {
    /** The colour (SKC) whose pictures this one belongs to. */
    var colorSkc: String? = null

    val isVideo: Boolean get() = mediaContentType == TYPE_SHOPIFY_VIDEO

    val imageUrl: String get() = previewImage?.url.orEmpty()

    /** The MP4 source for the detail page's player, else the first one. */
    val detailVideoUrl: String
        get() = (sources?.firstOrNull { it.mimeType == "video/mp4" } ?: sources?.firstOrNull())?.url.orEmpty()

    fun toCollectionMediaBean(): ImageVideoUrlBean =
        if (isVideo) ImageVideoUrlBean(imageUrl, detailVideoUrl, VIDEO_TYPE) else ImageVideoUrlBean(imageUrl)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(mediaContentType)
        parcel.writeTypedList(sources)
        parcel.writeParcelable(previewImage, flags)
        parcel.writeString(colorSkc)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ProductMediaVo> {
        override fun createFromParcel(parcel: Parcel): ProductMediaVo = ProductMediaVo(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.createTypedArrayList(VideoVo.CREATOR),
            parcel.readParcelable(ImageVo::class.java.classLoader)
        ).apply { colorSkc = parcel.readString() }

        override fun newArray(size: Int) = arrayOfNulls<ProductMediaVo>(size)
    }
}
