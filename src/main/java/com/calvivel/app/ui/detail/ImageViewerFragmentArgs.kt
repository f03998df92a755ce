/*
 * Reads the image viewer's arguments from a navigation Bundle. urls is the only required key.
 * autoPlay, position and productId fall back to false, 0 and an empty string when absent. Because
 * urls is an array, the class writes its own equality, hashing and toString instead of using the
 * data-class defaults.
 */
package com.calvivel.app.ui.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.calvivel.app.repository.vo.ImageVideoUrlBean

data class ImageViewerFragmentArgs(
    val urls: Array<ImageVideoUrlBean>,
    val autoPlay: Boolean,
    val position: Int,
    val productId: String,
) : NavArgs {
    // 重写 equals 方法
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewerFragmentArgs) return false

        if (!urls.contentEquals(other.urls)) return false
        if (autoPlay != other.autoPlay) return false
        if (position != other.position) return false
        if (productId != other.productId) return false

        return true
    }

    // 重写 hashCode 方法
    override fun hashCode(): Int {
        // Fields are combined with the usual multiply-by-31 scheme. contentHashCode makes two args
        // with separate but equal url arrays hash alike, whereas an array's own hashCode depends
        // on identity.
        var result = urls.contentHashCode()
        result = 31 * result + autoPlay.hashCode()
        result = 31 * result + position
        result = 31 * result + productId.hashCode()
        return result
    }

    // 重写 toString 方法
    override fun toString(): String {
        return "ImageViewerFragmentArgs(urls=${urls.contentToString()}, autoPlay=$autoPlay, " +
                "position=$position, productId=$productId)"
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageViewerFragmentArgs {
            // This is set first so that the ImageVideoUrlBean parcelables unmarshal with the app's
            // class loader.
            bundle.classLoader = ImageViewerFragmentArgs::class.java.classLoader

            val autoPlay = if (bundle.containsKey("autoPlay")) {
                bundle.getBoolean("autoPlay")
            } else false

            val urls = if (bundle.containsKey("urls")) {
                val parcelableArray = bundle.getParcelableArray("urls")
                // getParcelableArray returns Parcelable[], so each element is cast and copied into
                // a new typed array. An element of another type throws ClassCastException, and a
                // null array throws IllegalArgumentException.
                parcelableArray?.map { it as ImageVideoUrlBean }?.toTypedArray()
                    ?: throw IllegalArgumentException("Argument \"urls\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"urls\" is missing and does not have an android:defaultValue")
            }

            val position = if (bundle.containsKey("position")) {
                // getInt and getBoolean return primitives, so these keys need no null check.
                bundle.getInt("position")
            } else 0

            val productId = if (bundle.containsKey("productId")) {
                bundle.getString("productId")
                    ?: throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
            } else ""

            return ImageViewerFragmentArgs(urls, autoPlay, position, productId)
        }
    }
}
