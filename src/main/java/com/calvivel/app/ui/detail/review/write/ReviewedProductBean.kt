/*
 * A written review (body text, image URLs, an optional video, a rating, two int flags, an id and
 * extra form data) carried as a Parcelable. The parcel layout is: body, the image URL list, a 0/1
 * marker, the video's own parcel data only when the marker is 1, three ints, and then id and
 * extendForm. createFromParcel reads these in exactly this order, so the layout and the reader
 * must change together.
 */
package com.calvivel.app.ui.detail.review.write

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.calvivel.app.repository.vo.Backend

@Keep
data class ReviewedProductBean(
    var body: String,
    val imageUrls: List<String> = listOf(),
    val videos: Backend.CommentVideoInfo? = null,
    val rating: Int,
    val showBodyMetrics: Int,
    val anonymous: Int,
    val id: String,
    val extendForm: String = ""
) : SelectOptionsHolder(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(body)
        dest.writeStringList(imageUrls)
        // The marker lets the reader tell an absent video from one whose fields follow, since no
        // data is written for a null video.
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videos.writeToParcel(dest, flags)
        }
        dest.writeInt(rating)
        dest.writeInt(showBodyMetrics)
        dest.writeInt(anonymous)
        dest.writeString(id)
        dest.writeString(extendForm)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewedProductBean> = object : Parcelable.Creator<ReviewedProductBean> {
            override fun createFromParcel(parcelIn: Parcel): ReviewedProductBean {
                return ReviewedProductBean(
                    parcelIn.readString()!!,
                    parcelIn.createStringArrayList()!!,
                    if (parcelIn.readInt() == 0) null else Backend.CommentVideoInfo.CREATOR.createFromParcel(parcelIn),
                    parcelIn.readInt(),
                    parcelIn.readInt(),
                    parcelIn.readInt(),
                    parcelIn.readString()!!,
                    parcelIn.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ReviewedProductBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
