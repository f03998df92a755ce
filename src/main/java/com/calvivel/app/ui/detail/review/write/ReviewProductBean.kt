/*
 * A product chosen for review, with its title, image, SPU, SKU, order ids and sign status, passed
 * between Android components as a Parcelable. writeToParcel writes the six strings and then the
 * int in declaration order, and CREATOR reads them back in that same order. Any field added or
 * moved must change both places together.
 */
package com.calvivel.app.ui.detail.review.write

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ReviewProductBean(
    val productTitle: String,
    val productImg: String,
    val productSpu: String = "",
    val sku: String = "",
    val orderId: String = "",
    val orderNum: String = "",
    val signStatus: Int = 0
) : SelectOptionsHolder(), Parcelable {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productTitle)
        dest.writeString(productImg)
        dest.writeString(productSpu)
        dest.writeString(sku)
        dest.writeString(orderId)
        dest.writeString(orderNum)
        dest.writeInt(signStatus)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewProductBean> = object : Parcelable.Creator<ReviewProductBean> {
            override fun createFromParcel(parcelIn: Parcel): ReviewProductBean {
                // The arguments are evaluated left to right, matching the write order; each !!
                // holds because every field is a non-null String, so writeToParcel never writes
                // null.
                return ReviewProductBean(parcelIn.readString()!!, parcelIn.readString()!!, parcelIn.readString()!!, parcelIn.readString()!!, parcelIn.readString()!!, parcelIn.readString()!!, parcelIn.readInt())
            }

            override fun newArray(size: Int): Array<ReviewProductBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
