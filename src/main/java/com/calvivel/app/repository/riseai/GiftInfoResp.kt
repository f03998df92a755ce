/*
 * Parcelable gift reply holding only a gift id, so it can travel between Android components. The
 * creator rebuilds it from the one string that writeToParcel writes.
 */
package com.calvivel.app.repository.riseai

import android.os.Parcel
import android.os.Parcelable

data class GiftInfoResp(
    val gift_id: String?,
) : RiseAiMessage(), Parcelable {
    class GiftInfoRespCreator : Parcelable.Creator<GiftInfoResp> {
        override fun createFromParcel(source: Parcel): GiftInfoResp {
            // The read order must match writeToParcel; each side handles exactly one string.
            return GiftInfoResp(source.readString())
        }

        override fun newArray(size: Int): Array<out GiftInfoResp?> {
            return arrayOfNulls<GiftInfoResp?>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftInfoResp> = GiftInfoRespCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gift_id)

    }

}
