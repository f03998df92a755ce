/*
 * Rebuilds the media viewer screen's navigation arguments from a Bundle: the media pages, the
 * starting position, and the product, sort and paging context. medias and from_page are required
 * and throw IllegalArgumentException when absent or null. Every other key has a fallback: position
 * 0, reverse 1, cur_cursor 0, page_size 20, and empty strings elsewhere. Keys mix snake_case and
 * camelCase (proId, sortKey), so a sender must use exactly these spellings.
 */
package com.calvivel.app.ui.detail.review

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommentMediaViewerFragmentArgs(
    val medias: Array<CommentMediaBean>,
    val fromPage: String,
    val position: Int,
    val handle: String,
    val proId: String,
    val reverse: Int,
    val sortKey: String,
    val orderSourceId: String,
    val curCursor: Int,
    val pageSize: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommentMediaViewerFragmentArgs {
            // The class loader is set first so the parcelable CommentMediaBean elements can be
            // recreated from this app's classes.
            bundle.classLoader = CommentMediaViewerFragmentArgs::class.java.classLoader
            var medias : Array<CommentMediaBean>
            if (bundle.containsKey("medias")) {
                var __array = bundle.getParcelableArray("medias")
                // Each Parcelable element is cast to CommentMediaBean, so an element of another
                // type fails with ClassCastException rather than IllegalArgumentException. A null
                // array becomes null, which the elvis then rejects.
                medias = (if (__array != null) Array<CommentMediaBean>(__array.size) { p -> __array[p] as CommentMediaBean } else null)
                    ?: throw IllegalArgumentException("Argument \"medias\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"medias\" is missing and does not have an android:defaultValue")
            }
            var position : Int
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position")
            } else {
                position = 0
            }
            var fromPage : String
            if (bundle.containsKey("from_page")) {
                fromPage = bundle.getString("from_page") ?: throw IllegalArgumentException("Argument \"from_page\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"from_page\" is missing and does not have an android:defaultValue")
            }
            var handle : String
            if (bundle.containsKey("handle")) {
                handle = bundle.getString("handle") ?: throw IllegalArgumentException("Argument \"handle\" is marked as non-null but was passed a null value.")
            } else {
                handle = ""
            }
            var proId : String
            if (bundle.containsKey("proId")) {
                proId = bundle.getString("proId") ?: throw IllegalArgumentException("Argument \"proId\" is marked as non-null but was passed a null value.")
            } else {
                proId = ""
            }
            // Unlike the other integers, reverse falls back to 1, not 0.
            var reverse : Int
            if (bundle.containsKey("reverse")) {
                reverse = bundle.getInt("reverse")
            } else {
                reverse = 1
            }
            var sortKey : String
            if (bundle.containsKey("sortKey")) {
                sortKey = bundle.getString("sortKey") ?: throw IllegalArgumentException("Argument \"sortKey\" is marked as non-null but was passed a null value.")
            } else {
                sortKey = ""
            }
            var orderSourceId : String
            if (bundle.containsKey("order_source_id")) {
                orderSourceId = bundle.getString("order_source_id") ?: throw IllegalArgumentException("Argument \"order_source_id\" is marked as non-null but was passed a null value.")
            } else {
                orderSourceId = ""
            }
            var curCursor : Int
            if (bundle.containsKey("cur_cursor")) {
                curCursor = bundle.getInt("cur_cursor")
            } else {
                curCursor = 0
            }
            // For example, a bundle with only medias and from_page gives position 0, reverse 1,
            // curCursor 0 and pageSize 20.
            var pageSize : Int
            if (bundle.containsKey("page_size")) {
                pageSize = bundle.getInt("page_size")
            } else {
                pageSize = 20
            }
            // fromPage is passed before position to match the constructor, even though position
            // was read first.
            return CommentMediaViewerFragmentArgs(medias, fromPage, position, handle, proId, reverse, sortKey, orderSourceId, curCursor, pageSize)
        }
    }
}
