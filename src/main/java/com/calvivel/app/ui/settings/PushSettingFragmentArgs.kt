/*
 * Rebuilds the push-setting screen's single sceneMap argument from a Bundle; a key stored with a
 * null value throws IllegalArgumentException.
 */
package com.calvivel.app.ui.settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class PushSettingFragmentArgs(
    val sceneMap: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PushSettingFragmentArgs {
            bundle.classLoader = PushSettingFragmentArgs::class.java.classLoader
            val __sceneMap : String?
            if (bundle.containsKey("sceneMap")) {
                __sceneMap = bundle.getString("sceneMap")
                if (__sceneMap == null) {
                    throw IllegalArgumentException("Argument \"sceneMap\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key yields an empty string, so sceneMap stays non-null for callers
                // that navigate without it.
                __sceneMap = ""
            }
            return PushSettingFragmentArgs(__sceneMap)
        }
    }
}
