/*
 * Holds a user's profile values and passes them between Android components as a Parcelable. The
 * nullable uid is written as a presence int, followed by the long only when it is present.
 * createFromParcel reads everything back in the same order, so the two methods must change
 * together.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class UserInfoBean(val uid: Long?,
                        val email: String?,
                        var first_name: String?,
                        var last_name: String?,
                        val shopify_uid: String?,
                        var phone_number: String?,
                        var area_code: String?): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserInfoBean> = object : Parcelable.Creator<UserInfoBean> {
            override fun createFromParcel(source: Parcel): UserInfoBean = UserInfoBean(
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString())
            override fun newArray(size: Int): Array<UserInfoBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, a uid of 42 writes the int 1 and then the long 42, while a null uid writes only
     * 0. The six strings follow in both cases.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (uid == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(uid)
        }
        dest.writeString(email)
        dest.writeString(first_name)
        dest.writeString(last_name)
        dest.writeString(shopify_uid)
        dest.writeString(phone_number)
        dest.writeString(area_code)
    }
}
