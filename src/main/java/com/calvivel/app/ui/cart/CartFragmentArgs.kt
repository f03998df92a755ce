/*
 * Reads the cart screen's navigation arguments from a Bundle and fills in defaults for any key
 * that is absent.
 */
package com.calvivel.app.ui.cart

import android.os.Bundle
import androidx.navigation.NavArgs

data class CartFragmentArgs(
    val isFromHomeTab: Boolean,
    val from: String,
    val isFromWishlist: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): CartFragmentArgs {
            bundle.classLoader = CartFragmentArgs::class.java.classLoader
            val __isFromHomeTab : Boolean
            if (bundle.containsKey("isFromHomeTab")) {
                // getBoolean is only reached when the key exists, and an absent key defaults to
                // true.
                __isFromHomeTab = bundle.getBoolean("isFromHomeTab")
            } else {
                __isFromHomeTab = true
            }
            val __from : String?
            if (bundle.containsKey("from")) {
                __from = bundle.getString("from")
                if (__from == null) {
                    throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent from uses a fixed default label, but an explicit null throws.
                __from = "首页"
            }
            val __isFromWishlist : Boolean
            // The wishlist flag is stored under the snake_case key is_from_wishlist rather than
            // the property name, and it defaults to false.
            if (bundle.containsKey("is_from_wishlist")) {
                __isFromWishlist = bundle.getBoolean("is_from_wishlist")
            } else {
                __isFromWishlist = false
            }
            return CartFragmentArgs(__isFromHomeTab, __from, __isFromWishlist)
        }
    }
}
