/*
 * Rebuilds the comment list screen's navigation arguments from a Bundle. All five values are read
 * as strings under snake_case keys. A missing key falls back to an empty string, while a key that
 * is present but holds null throws IllegalArgumentException. A sender must therefore either omit a
 * value or put a real string.
 */
package com.calvivel.app.ui.detail.review

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommentListFragmentArgs(
    val productId: String,
    val productHandle: String,
    val productSpu: String,
    val productName: String,
    val pageFrom: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommentListFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its values with
            // this app's classes.
            bundle.classLoader = CommentListFragmentArgs::class.java.classLoader
            var productId : String
            // For example, a bundle holding only product_id "42" yields productId "42" and empty
            // strings for the other four fields.
            if (bundle.containsKey("product_id")) {
                productId = bundle.getString("product_id") ?: throw IllegalArgumentException("Argument \"product_id\" is marked as non-null but was passed a null value.")
            } else {
                productId = ""
            }
            var productHandle : String
            if (bundle.containsKey("product_handle")) {
                productHandle = bundle.getString("product_handle") ?: throw IllegalArgumentException("Argument \"product_handle\" is marked as non-null but was passed a null value.")
            } else {
                productHandle = ""
            }
            var productSpu : String
            if (bundle.containsKey("product_spu")) {
                productSpu = bundle.getString("product_spu") ?: throw IllegalArgumentException("Argument \"product_spu\" is marked as non-null but was passed a null value.")
            } else {
                productSpu = ""
            }
            var productName : String
            if (bundle.containsKey("product_name")) {
                productName = bundle.getString("product_name") ?: throw IllegalArgumentException("Argument \"product_name\" is marked as non-null but was passed a null value.")
            } else {
                productName = ""
            }
            var pageFrom : String
            if (bundle.containsKey("page_from")) {
                pageFrom = bundle.getString("page_from") ?: throw IllegalArgumentException("Argument \"page_from\" is marked as non-null but was passed a null value.")
            } else {
                pageFrom = ""
            }
            // Values go to the constructor in declaration order: id, handle, spu, name, then page
            // source.
            return CommentListFragmentArgs(productId, productHandle, productSpu, productName, pageFrom)
        }
    }
}
