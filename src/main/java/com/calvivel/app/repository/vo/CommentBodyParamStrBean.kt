/*
 * Carries six body measurements as strings and lets Android pass them between components through a
 * Parcel. writeToParcel and the Creator must handle the fields in the same order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class CommentBodyParamStrBean(
    var height: String = "",
    var weight: String = "",
    var bust: String = "",
    var waist: String = "",
    var hips: String = "",
    var shoulder: String = ""
) : Parcelable {

    /**
     * Parcel data is read back by position, so reordering these writes without matching
     * createFromParcel would shift every value into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(height)
        parcel.writeString(weight)
        parcel.writeString(bust)
        parcel.writeString(waist)
        parcel.writeString(hips)
        parcel.writeString(shoulder)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CommentBodyParamStrBean> {
        override fun createFromParcel(parcel: Parcel): CommentBodyParamStrBean {
            // The !! assertions hold for data written by writeToParcel, which only writes non-null
            // Strings.
            return CommentBodyParamStrBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CommentBodyParamStrBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentBodyParamStrBean> = Creator()
    }
}
