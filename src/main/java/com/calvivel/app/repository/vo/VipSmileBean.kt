/*
 * Parcelable pair of a points balance and a VIP name, written as a double then a string and read
 * back in that order by the private constructor via CREATOR.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class VipSmileBean(
    val points_balance: Double,
    val vip_name: String,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipSmileBean> = object : Parcelable.Creator<VipSmileBean> {
            override fun createFromParcel(source: Parcel): VipSmileBean {
                return VipSmileBean(source)
            }

            override fun newArray(size: Int): Array<VipSmileBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The name read is forced non-null, so a null string in the parcel throws rather than yielding
     * a VipSmileBean.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(points_balance)
        dest.writeString(vip_name)
    }
}
