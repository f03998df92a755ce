/*
 * A Parcelable wrapper around a list of ImageVo, written and read back as one typed list.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class ImageNode(
    var nodes: List<ImageVo>,
) : Parcelable {
    /**
     * A missing list reads back as an empty ArrayList, so nodes is never null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(ImageVo.CREATOR) ?: arrayListOf()
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeTypedList(nodes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageNode> {
        override fun createFromParcel(parcel: Parcel): ImageNode = ImageNode(parcel)

        override fun newArray(size: Int): Array<ImageNode?> = arrayOfNulls(size)
    }
}
