/*
 * Parcelable description of one video, with format, size, MIME type and URL, written by
 * writeToParcel and rebuilt through CREATOR by the private constructor in the same field order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class VideoVo(
    val format: String,
    val height: Int,
    val mimeType: String,
    val url: String,
    val width: Int,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVo> = object : Parcelable.Creator<VideoVo> {
            override fun createFromParcel(source: Parcel): VideoVo {
                return VideoVo(source)
            }

            override fun newArray(size: Int): Array<VideoVo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each readString result is forced non-null with !!, so a parcel holding a null string here
     * throws instead of building the object.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(format)
        dest.writeInt(height)
        dest.writeString(mimeType)
        dest.writeString(url)
        dest.writeInt(width)
    }
}
