/*
 * Holds one review's media item with its rating, reviewer text and helpfulness, and passes it
 * between components as a Parcelable. Helpfulness is kept twice: in the plain is_helpful and
 * helpful_count properties and in two ObservableFields for data-bound views. updateHelpfulStatus
 * keeps both copies in step, creating the observables first if they are absent. The observables
 * are not written to the Parcel, so a bean rebuilt by CREATOR has them null until
 * initHelpfulStatus or updateHelpfulStatus runs.
 */
package com.calvivel.app.ui.detail.review

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.repository.vo.Backend

data class CommentMediaBean(
        val createdAt: Long,
        val commentId: String,
        val media: Backend.CommentMedia,
        val rating: Int,
        val reviewerName: String,
        val body: String,
        val buyOpt: String,
        val proId: String = "",
        var is_helpful: Int,
        var helpful_count: Int
) : Parcelable {

    /**
     * Stays null until initHelpfulStatus runs, so a view bound before then has no value to show.
     */
    var isHelpfulObservable: ObservableField<Boolean>? = null

    var helpfulCountObservable: ObservableField<String>? = null

    fun initHelpfulStatus(isHelpful: Int, helpfulCount: Int) {
        isHelpfulObservable = ObservableField(isHelpful == 1)

        // A negative count is clamped to 0 before it is formatted, so -3 shows as the formatted
        // "0".
        helpfulCountObservable = ObservableField(BloomApp.instance.getString(R.string.product_filter_num,
                Math.max(helpfulCount, 0).toString()))
    }

    /**
     * A null productId falls back to proId, and a null handle or media URL becomes an empty
     * string.
     */
    fun toReportData(spu: String = "", productId: String? = null, productHandle: String? = null, isAdd: Boolean): Map<String, Any?> {
        return mapOf("product_spu" to spu,
                "product_id" to (productId ?: proId),
                "product_handle" to (productHandle ?: ""),
                "overall_rating" to rating,
                "media_url" to (media.url ?: ""),
                "review_content" to body,
                "is_add" to isAdd)
    }

    fun updateHelpfulStatus(is_helpful_new: Int, helpful_count_new: Int) {
        // Without this step, the safe calls below would skip both set calls and the views would
        // never update.
        if (isHelpfulObservable == null || helpfulCountObservable == null) {
            initHelpfulStatus(is_helpful_new, helpful_count_new)
        }
        is_helpful = is_helpful_new
        // The stored count is clamped like the displayed one, so a negative count is kept as 0.
        helpful_count = Math.max(helpful_count_new, 0)
        isHelpfulObservable?.set(is_helpful_new == 1)
        helpfulCountObservable?.set(BloomApp.instance.getString(R.string.product_filter_num, Math.max(helpful_count_new, 0).toString()))
    }

    /**
     * Fields must be written in exactly the order createFromParcel reads them. The media is
     * written inline, with no class tag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createdAt)
        parcel.writeString(commentId)
        media.writeToParcel(parcel, flags)
        parcel.writeInt(rating)
        parcel.writeString(reviewerName)
        parcel.writeString(body)
        parcel.writeString(buyOpt)
        parcel.writeString(proId)
        parcel.writeInt(is_helpful)
        parcel.writeInt(helpful_count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentMediaBean> {
        override fun createFromParcel(parcel: Parcel): CommentMediaBean {
            // Each `!!` throws if the matching string was written as null.
            return CommentMediaBean(
                    parcel.readLong(),
                    parcel.readString()!!,
                    Backend.CommentMedia.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CommentMediaBean?> {
            return arrayOfNulls(size)
        }
    }

}
