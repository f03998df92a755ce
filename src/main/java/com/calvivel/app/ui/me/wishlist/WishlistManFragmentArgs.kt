/*
 * Reads the wishlist screen's navigation argument from a Bundle into an immutable args object.
 */
package com.calvivel.app.ui.me.wishlist

import android.os.Bundle
import androidx.navigation.NavArgs

data class WishlistManFragmentArgs(
    val isFromCart: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WishlistManFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = WishlistManFragmentArgs::class.java.classLoader
            val __isFromCart : Boolean
            // A missing "is_from_cart" key yields false, so callers can navigate without passing
            // it.
            if (bundle.containsKey("is_from_cart")) {
                __isFromCart = bundle.getBoolean("is_from_cart")
            } else {
                __isFromCart = false
            }
            return WishlistManFragmentArgs(
                __isFromCart
            )
        }
    }
}
