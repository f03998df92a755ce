/*
 * Describes one row of a size chart as text measurements plus flags, and moves it between Android
 * components through Parcel. writeToParcel writes the values in a fixed order, and the Creator
 * that CREATOR exposes to the platform reads them back in that same order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable
import com.calvivel.app.common.MmkvDef

data class SizeInfo(
    var size: String = "",
    var us: String = "",
    var uk: String = "",
    var eu: String = "",
    var bust: String = "",
    var waist: String = "",
    var hip: String = "",
    var shoulder: String = "",
    var length: String = "",
    var sleeve_length: String = "",
    var isTitle: Boolean = false,
    var emptyBodySize: Boolean = false,  // 是否是body size项为空
    var emptyProductSize: Boolean = false  // 是否是product size项为空
) : Parcelable {

    /**
     * Reads the ten strings, treating null as empty, but never reads the three flag ints and sets
     * every flag false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        false,
        false,
        false
    )

    /**
     * Joins the US size and the size with a slash, e.g. us 4 and size S give 4/S.
     */
    fun sizeText(): String {
        return "$us/$size"
    }

    /**
     * Empty input stays empty; otherwise the stored unit preference picks a cm suffix or an inch
     * mark, e.g. 90 becomes 90cm or 90".
     */
    fun withUnit(text: String): String {
        if (text.isEmpty()) {
            return ""
        }
        return if (MmkvDef.instance.isUseMetricUnit) "${text}cm" else "$text\""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(size)
        parcel.writeString(us)
        parcel.writeString(uk)
        parcel.writeString(eu)
        parcel.writeString(bust)
        parcel.writeString(waist)
        parcel.writeString(hip)
        parcel.writeString(shoulder)
        parcel.writeString(length)
        parcel.writeString(sleeve_length)
        // Booleans are written as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (isTitle) 1 else 0)
        parcel.writeInt(if (emptyBodySize) 1 else 0)
        parcel.writeInt(if (emptyProductSize) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SizeInfo> {
        override fun createFromParcel(parcel: Parcel): SizeInfo {
            // Each !! relies on writeToParcel having written non-null strings in this same order;
            // a parcel in any other layout throws.
            return SizeInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SizeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SizeInfo> = Creator()
    }

}
