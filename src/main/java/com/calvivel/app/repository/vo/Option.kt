/*
 * Carries one option's id, name and list of values, and lets Android pass it between components as
 * a Parcelable.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

/**
 *
 *         The details of a single option
 */
data class Option(
    val id: String,
    val name: String,
    val values: List<String>
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; a missing string or list fails
     * on the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeStringList(values)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(parcel)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }

}
