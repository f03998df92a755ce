/*
 * Holds a page of wishlist items plus a cursor and flag for fetching the next page, parcelled as
 * item count, each item, cursor, then the flag as 1 or 0.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class WishlistInfo(
    var wishlist: List<WishlistItem> = emptyList()
): Parcelable {
    /**
     * These are body properties, so the data class equals, hashCode, copy and toString ignore
     * them.
     */
    var endCursor = 0L //下一页接口用于支持分页加载

    var hasNextPage = true//下一页

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishlistInfo> = object : Parcelable.Creator<WishlistInfo> {
            override fun createFromParcel(source: Parcel): WishlistInfo {
                return WishlistInfo(source)
            }

            override fun newArray(size: Int): Array<WishlistInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        ArrayList<WishlistItem>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                this.add(WishlistItem.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
        endCursor = parcel.readLong()
        hasNextPage = parcel.readInt() != 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(wishlist.size)
        wishlist.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeLong(endCursor)
        dest.writeInt(if (hasNextPage) 1 else 0)
    }
}
