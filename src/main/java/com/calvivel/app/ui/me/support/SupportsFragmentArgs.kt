/*
 * Holds the two string arguments of the support destination and rebuilds them from a Bundle, where
 * each missing key becomes an empty string.
 */
package com.calvivel.app.ui.me.support

import android.os.Bundle
import androidx.navigation.NavArgs

data class SupportsFragmentArgs(
        val fromTitle: String = "",
        val fromUrl: String = ""
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SupportsFragmentArgs {
            bundle.classLoader = SupportsFragmentArgs::class.java.classLoader
            // A key that is present but holds null throws IllegalArgumentException, so only a
            // missing key falls back to "".
            val __fromTitle = if (bundle.containsKey("from_title")) {
                bundle.getString("from_title")
                        ?: throw IllegalArgumentException("Argument \"from_title\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val __fromUrl = if (bundle.containsKey("from_url")) {
                bundle.getString("from_url")
                        ?: throw IllegalArgumentException("Argument \"from_url\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return SupportsFragmentArgs(__fromTitle, __fromUrl)
        }
    }
}
