/*
 * Holds one chosen option as a name and value pair and makes it Parcelable, writing and reading
 * both strings in the same order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class SelectedOption(
    val name: String,
    val value: String
) : Parcelable {

    /**
     * Both !! reads hold only for parcels written by writeToParcel, whose two fields are non-null
     * strings.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(value)
    }

    class Creator : Parcelable.Creator<SelectedOption> {
        override fun createFromParcel(source: Parcel) = SelectedOption(source)
        override fun newArray(size: Int) = arrayOfNulls<SelectedOption?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedOption> = Creator()
    }
}
