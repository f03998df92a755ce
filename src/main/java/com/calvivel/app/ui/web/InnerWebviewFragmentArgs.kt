/*
 * Holds three navigation arguments and rebuilds them from a Bundle. fromBundle requires webUrl and
 * throws when it is absent or null. title and reqIndex fall back to defaults when their keys are
 * missing.
 */
package com.calvivel.app.ui.web

import android.os.Bundle
import androidx.navigation.NavArgs

data class InnerWebviewFragmentArgs(
    val webUrl: String,
    val title: String,
    val reqIndex: Int
) : NavArgs {
    companion object Companion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InnerWebviewFragmentArgs {
            bundle.setClassLoader(InnerWebviewFragmentArgs::class.java.classLoader)
            val webUrl: String
            // An absent webUrl key and a key mapped to null both end in IllegalArgumentException,
            // so webUrl is never null.
            if (bundle.containsKey("webUrl")) {
                webUrl = bundle.getString("webUrl")
                    ?: throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"webUrl\" is missing and does not have an android:defaultValue")
            }

            val title: String
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                // Only a missing key gives the empty title; a title key present with a null value
                // still throws.
                title = ""
            }

            val reqIndex: Int
            if (bundle.containsKey("reqIndex")) {
                // A reqIndex key holding a non-int value also reads as 0 here, because getInt
                // falls back to its default.
                reqIndex = bundle.getInt("reqIndex")
            } else {
                reqIndex = 0
            }

            return InnerWebviewFragmentArgs(webUrl, title, reqIndex)
        }
    }
}
