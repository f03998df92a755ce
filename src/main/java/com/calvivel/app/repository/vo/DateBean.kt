/*
 * Mutable year, month, day and status value, with status defaulting to 2, that Android can pass
 * through a Parcel as four ints.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class DateBean(var year: Int, var month: Int, var day: Int, var status: Int = 2) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(year)
        out.writeInt(month)
        out.writeInt(day)
        out.writeInt(status)
    }

    class Creator : Parcelable.Creator<DateBean> {
        /**
         * Kotlin evaluates the arguments left to right, so the reads follow the write order of
         * year, month, day, then status.
         */
        override fun createFromParcel(parcel: Parcel): DateBean = DateBean(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<out DateBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateBean> = Creator()
    }
}
