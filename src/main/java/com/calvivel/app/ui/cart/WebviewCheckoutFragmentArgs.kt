/*
 * Reads the web checkout screen's navigation arguments out of a Bundle into a typed holder,
 * checking each key before it is used.
 */
package com.calvivel.app.ui.cart

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebviewCheckoutFragmentArgs(
    val webUrl: String,
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): WebviewCheckoutFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal its contents with this
            // app's classes.
            bundle.classLoader = WebviewCheckoutFragmentArgs::class.java.classLoader
            val __webUrl : String?
            if (bundle.containsKey("webUrl")) {
                __webUrl = bundle.getString("webUrl")
                if (__webUrl == null) {
                    throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"webUrl\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Only an absent title falls back to "Checkout", while an explicit null still
                // throws above.
                __title = "Checkout"
            }
            return WebviewCheckoutFragmentArgs(__webUrl, __title)
        }
    }
}
