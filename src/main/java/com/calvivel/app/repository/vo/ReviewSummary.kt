/*
 * Holds a review count and an average rating, built either from a Parcel or by scanning a JSON
 * array string. writeToParcel writes count then average, and the Parcel constructor reads them in
 * that same order, so both must change together.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

import com.calvivel.app.common.util.GsonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement

data class ReviewSummary(var count:Int = 0,var average:Float = 0f):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat())

    // Reads "count" and "average" from each object of a JSON array; later entries overwrite earlier ones
    constructor(array:String): this(0,0f){
        val iterator=GsonUtils.gson.fromJson(array, JsonArray::class.java)
        for (i: JsonElement in iterator){
            // Each element must be a JSON object, since asJsonObject throws otherwise; absent keys
            // keep the earlier value, so [{"count":3},{"average":4.5}] yields count 3 and average
            // 4.5.
            if (i.asJsonObject.has("count")) {
                count = i.asJsonObject.get("count").asInt
            }

            if (i.asJsonObject.has("average")) {
                average = i.asJsonObject.get("average").asFloat
            }
        }
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeFloat(average)
    }
    companion object CREATOR : Parcelable.Creator<ReviewSummary> {
        override fun createFromParcel(parcel: Parcel): ReviewSummary {
            return ReviewSummary(parcel)
        }

        override fun newArray(size: Int): Array<ReviewSummary?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
}
