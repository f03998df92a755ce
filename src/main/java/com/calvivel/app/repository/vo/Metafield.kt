/*
 * Holds one metafield as five strings and lets it pass through an Android Parcel: writeToParcel
 * writes the fields, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class Metafield(
    val id: String = "",
    val key: String = "",
    val namespace: String = "",
    val type: String = "",
    val value: String = ""
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them (id, key, namespace, type, value),
     * and any null read becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(key)
        dest.writeString(namespace)
        dest.writeString(type)
        dest.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Metafield> {
        override fun createFromParcel(parcel: Parcel): Metafield = Metafield(parcel)
        override fun newArray(size: Int): Array<Metafield?> = arrayOfNulls(size)
    }
}
