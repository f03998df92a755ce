/*
 * Holds the one required navigation argument, a web URL, and rebuilds it from a Bundle, rejecting
 * a missing key and an explicit null alike.
 */
package com.calvivel.app.ui.common

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * 拉起 APP 接口
 */
data class CallAppBridgeFragmentArgs(
    val webUrl: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CallAppBridgeFragmentArgs {
            bundle.classLoader = CallAppBridgeFragmentArgs::class.java.classLoader
            // Only the key's presence is checked here, so a key that maps to null still fails on
            // the line below.
            if (bundle.containsKey("webUrl")) {
                val webUrl = bundle.getString("webUrl")
                    ?: throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value.")
                return CallAppBridgeFragmentArgs(webUrl)
            } else {
                throw IllegalArgumentException("Required argument \"webUrl\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
