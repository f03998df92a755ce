/*
 * Parcelable holder for an order id, a boolean result and a sku. writeToParcel writes a string, an
 * int and a string in that order, and the creator reads them back in the same order, so both must
 * change together.
 */
package com.calvivel.app.ui.detail.review.write

import android.os.Parcel
import android.os.Parcelable

data class ReviewProResultBean(
    val orderId: String,
    val result: Boolean,
    val sku: String
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ReviewProResultBean> =
            ReviewProResultBeanCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderId)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (result) 1 else 0)
        out.writeString(sku)
    }

    class ReviewProResultBeanCreator : Parcelable.Creator<ReviewProResultBean> {
        override fun createFromParcel(source: Parcel): ReviewProResultBean {
            // The !! throws if a null string is read here.
            val orderId = source.readString()!!
            val result = source.readInt() != 0
            val sku = source.readString()!!

            return ReviewProResultBean(orderId, result, sku)
        }

        override fun newArray(size: Int): Array<ReviewProResultBean?> {
            return arrayOfNulls(size)
        }
    }
}
