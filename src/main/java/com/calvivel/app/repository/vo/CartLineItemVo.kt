/*
 * Holds one cart line to send (optional id, quantity, merchandise id, optional attributes) and
 * lets it travel in a Parcel. writeToParcel and createFromParcel must handle the fields in the
 * same order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class CartLineItemVo(
    val id: String? = null,
    val quantity: Int,
    val merchandiseId: String,
    val attributes: List<KeyValuePair>? = null
): Parcelable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and the parcel all leave it out.
     * An item recreated from a parcel has it null.
     */
    var variant: ProdVariant? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(quantity)
        out.writeString(merchandiseId)
        // A 0/1 flag tells a null list from an empty one. For example, an empty list writes 1 then
        // size 0.
        if (attributes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(attributes.size)
            attributes.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<CartLineItemVo> {
        override fun createFromParcel(parcel: Parcel): CartLineItemVo {
            return CartLineItemVo(
                id = parcel.readString(),
                quantity = parcel.readInt(),
                merchandiseId = parcel.readString()!!,
                attributes = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Each pair is read back as two strings that must not be null.
                    val size = parcel.readInt()
                    ArrayList<KeyValuePair>(size).apply {
                        repeat(size) {
                            add(KeyValuePair(parcel.readString()!!, parcel.readString()!!))
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<CartLineItemVo?> {
            return arrayOfNulls(size)
        }

    }
}
