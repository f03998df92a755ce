/*
 * Moves four playback statistics through Android Parcels: writeToParcel emits int, float, float,
 * int, and the private Parcel constructor behind CREATOR reads them back in that order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class VideoPlayInfo(
    val freeze_times: Int,
    val video_buffer_time: Float,
    val play_video_time: Float,
    val is_interrupt_play: Int,
): Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android's Parcelable machinery
         * looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlayInfo> = object : Parcelable.Creator<VideoPlayInfo> {
            override fun createFromParcel(source: Parcel): VideoPlayInfo {
                return VideoPlayInfo(source)
            }

            override fun newArray(size: Int): Array<VideoPlayInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads must mirror writeToParcel's order; swapping the two floats would silently exchange
     * buffer and play times.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(freeze_times)
        dest.writeFloat(video_buffer_time)
        dest.writeFloat(play_video_time)
        dest.writeInt(is_interrupt_play)
    }
}
