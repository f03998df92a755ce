/*
 * Holds four strings, the last nullable, and copies them into and out of an Android Parcel in one
 * fixed order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class ActivityExtend(
    val countdown_bgcolor:String, val countdown_desc_textcolor:String,
    val countdown_textcolor: String, var pendant_image:String?
):Parcelable{

    /**
     * The write order must match the read order in createFromParcel, or restored fields end up
     * swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(countdown_bgcolor)
        out.writeString(countdown_desc_textcolor)
        out.writeString(countdown_textcolor)
        out.writeString(pendant_image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<ActivityExtend> {
        override fun createFromParcel(parcel: Parcel): ActivityExtend {
            // The !! on the first three reads throws if null was written there, while
            // pendant_image may stay null.
            return ActivityExtend(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActivityExtend?> {
            return arrayOfNulls(size)
        }
    }
}
