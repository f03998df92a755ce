/*
 * Holds a namespace, key and value triple as a Parcelable, so it can be put into a Bundle or
 * Intent and rebuilt through CREATOR.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class MetafieldFilter(
    val namespace: String,
    val key: String,
    val value: String
) : Parcelable {
    /**
     * Field order must match writeToParcel, and null strings read back as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(namespace)
        dest.writeString(key)
        dest.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MetafieldFilter> {
        override fun createFromParcel(parcel: Parcel): MetafieldFilter = MetafieldFilter(parcel)
        override fun newArray(size: Int): Array<MetafieldFilter?> = arrayOfNulls(size)
    }
}
