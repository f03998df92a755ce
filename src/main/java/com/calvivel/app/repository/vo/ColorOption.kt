/*
 * Holds one color choice by name and image url with an optional point, and moves it through a
 * Parcel. The Parcel constructor must read name, url and point in the order writeToParcel writes
 * them, and null strings come back empty.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.repository.config.GlobalConfigMgr

data class ColorOption(
    val name: String,
    val url: String,
    val point: PointF?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readParcelable(PointF::class.java.classLoader)
    )

    fun imageUrl(): String {
        // With no point the url is used unchanged; otherwise it is resized to 300 through
        // ImageLoader.
        return if (point == null) {
            url
        } else {
            with(ImageLoader) { url.resizeUrl(300) }
        }
    }

    fun preloadColor() = try {
        Color.parseColor(name.lowercase())
    } catch (t: Throwable) {
        // Names that Color cannot parse, such as "navy blue", fall back to a light grey.
        Color.rgb(0xdd, 0xdd, 0xdd)
    }

    fun preloadUrl(): String {
        // A name of "Navy Blue" becomes "navy-blue.png" appended to the app asset url.
        return GlobalConfigMgr.getAppAssetUrl() + name.replace(' ', '-').lowercase() + ".png"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        dest.writeParcelable(point, flags)
    }

    companion object CREATOR : Parcelable.Creator<ColorOption> {
        val DEFAULT_POS_POINT = PointF(0.58f, 0.5f)

        override fun createFromParcel(source: Parcel): ColorOption {
            return ColorOption(source)
        }

        override fun newArray(size: Int): Array<ColorOption?> = arrayOfNulls(size)
    }
}
