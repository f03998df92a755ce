/*
 * Holds one wishlist entry as a mutable data class that can travel through an Android Parcel, with
 * sync and soft-delete flags, a timestamp of the last delete change and a separate observable
 * check state for the UI. The constructor properties feed the generated copy and hashCode and the
 * parcel format, while checkStatusField sits outside them and is false again after unparceling.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField

data class WishlistItem(
    var id: Int = 0,
    var proId: String,
    var handler: String,
    var title: String,
    var imgUrl: String,
    var price: String,
    var comparePrice: String,
    var available: Boolean = true,
    var ownerId: String = "",
    var synced: Boolean = false,
    var deleted: Boolean = false,
    var spu: String = "",
    var productType: String = "",
    var deletedChangedTime: Long = System.currentTimeMillis(),
    var site_code: String = "SPUS",
    var hasNextPage: Boolean = false
) : Parcelable {
    /**
     * The no-arg form sets id to 0 and the six required strings to empty; every other property
     * keeps its default.
     */
    constructor() : this(0, "", "", "", "", "", "")

    // UI-only selection state, not written to the parcel
    val checkStatusField = ObservableField<Boolean>(false)

    fun toggleCheckState() {
        changeCheckState(!checkStatusField.get()!!)
    }

    fun changeCheckState(checkSt: Boolean) {
        checkStatusField.set(checkSt)
    }

    fun canAddCart(): Boolean {
        return available && handler != "calvivel-gift-card"
    }

    /**
     * synced defaults to false, so a delete change counts as unsent unless the caller says the
     * post succeeded; the time is stamped on every call.
     */
    fun changeDelete(isDelete: Boolean, isPostSuccess: Boolean = false) {
        deleted = isDelete
        synced = isPostSuccess
        deletedChangedTime = System.currentTimeMillis()
    }

    override fun equals(other: Any?): Boolean {
        // Any.equals compares references, so two items are equal only when they are the same
        // instance.
        return super.equals(other) && this.checkStatusField == (other as? WishlistItem)?.checkStatusField
    }

    companion object CREATOR : Parcelable.Creator<WishlistItem> {
        override fun createFromParcel(parcel: Parcel): WishlistItem {
            // Reads in exactly the order writeToParcel writes, with booleans stored as 1 or 0; the
            // check state is not read and starts false.
            return WishlistItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WishlistItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(proId)
        parcel.writeString(handler)
        parcel.writeString(title)
        parcel.writeString(imgUrl)
        parcel.writeString(price)
        parcel.writeString(comparePrice)
        parcel.writeInt(if (available) 1 else 0)
        parcel.writeString(ownerId)
        parcel.writeInt(if (synced) 1 else 0)
        parcel.writeInt(if (deleted) 1 else 0)
        parcel.writeString(spu)
        parcel.writeString(productType)
        parcel.writeLong(deletedChangedTime)
        parcel.writeString(site_code)
        parcel.writeInt(if (hasNextPage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
