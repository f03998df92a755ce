/*
 * Carries tag lists, neighbouring collection handles and suggestion entries, and writes them to an
 * Android Parcel and rebuilds them from one. The read and write sides must handle fields in the
 * same order: bottom tags, next handle, previous handle, suggestions, top tags.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class SearchConfigResp(
    val bottom_product_tags: List<String>?,
    val next_collection_handle: String?,
    val previous_collection_handle: String?,
    val result: List<SearchSuggestionWords>?,
    val top_product_tags: List<String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            SearchSuggestionWords.CREATOR.createFromParcel(parcel)
        },
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(bottom_product_tags)
        parcel.writeString(next_collection_handle)
        parcel.writeString(previous_collection_handle)
        // Presence flag, then the size, then each entry
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(result.size)
            for (words in result) {
                words.writeToParcel(parcel, flags)
            }
        }
        parcel.writeStringList(top_product_tags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchConfigResp> {
            override fun createFromParcel(parcel: Parcel): SearchConfigResp {
                return SearchConfigResp(parcel)
            }

            override fun newArray(size: Int): Array<SearchConfigResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
