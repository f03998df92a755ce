/*
 * Wraps a list of Metafield values and parcels it as a typed list, so each element is written and
 * rebuilt through Metafield's own parcel methods.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class Metafields(
    val nodes: List<Metafield>
): Parcelable {
    /**
     * A null list read back becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(Metafield.CREATOR) ?: arrayListOf()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(nodes)
    }
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Metafields> {
        override fun createFromParcel(parcel: Parcel): Metafields = Metafields(parcel)
        override fun newArray(size: Int): Array<Metafields?> = arrayOfNulls(size)
    }
}
