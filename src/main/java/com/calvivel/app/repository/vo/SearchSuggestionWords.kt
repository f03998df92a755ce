/*
 * Carries a suggested search word with an optional link and image, and passes it between Android
 * components as a Parcelable; the Parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class SearchSuggestionWords(
    val name: String = "",
    val link: String? = null,
    val image_url: String? = null
) : Parcelable {
    val isNameEmpty: Boolean
        get() = name.isEmpty()

    /**
     * The !! holds because name is a non-null String, so writeToParcel never writes it as null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(link)
        writeString(image_url)
    }

    class Creator : Parcelable.Creator<SearchSuggestionWords> {
        override fun createFromParcel(source: Parcel) = SearchSuggestionWords(source)
        override fun newArray(size: Int) = arrayOfNulls<SearchSuggestionWords?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchSuggestionWords> = Creator()
    }
}
