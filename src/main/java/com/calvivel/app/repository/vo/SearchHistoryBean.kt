/*
 * Records one search history entry: required text plus an optional link and image URL. It is
 * parcelled as three strings in field order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class SearchHistoryBean(
    val content: String,
    val link: String? = null,
    val image_url: String? = null
) : Parcelable {
    /**
     * Because content is non-null, a null string read here throws a NullPointerException.
     * writeToParcel must keep this same three-string order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(link)
        parcel.writeString(image_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchHistoryBean> {
            override fun createFromParcel(parcel: Parcel): SearchHistoryBean {
                return SearchHistoryBean(parcel)
            }

            override fun newArray(size: Int): Array<SearchHistoryBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
