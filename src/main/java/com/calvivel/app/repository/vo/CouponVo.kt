/*
 * Holds one coupon's description, end time and title, and writes them to and reads them back from
 * a Parcel in that order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class CouponVo(
        val coupon_descript: String?,
        val coupon_end_time: Long?,
        val coupon_title: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CouponVo> {
        /**
         * The nullable end time is preceded by an int flag. A null time writes only 0, and a time
         * of 42 writes 1 and then 42, so the reader takes a long only after a nonzero flag.
         */
        override fun createFromParcel(parcel: Parcel) = CouponVo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<CouponVo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(coupon_descript)
        if (coupon_end_time == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coupon_end_time.also { out.writeLong(it) }
        }
        out.writeString(coupon_title)
    }
}
