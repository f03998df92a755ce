/*
 * Navigation arguments for the home tab screen, built from a Bundle by fromBundle.
 */
package com.calvivel.app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * @param switchTabName 要切换的tab名称
 */
data class HomeTabFragmentArgs(
    val switchTabName: String,
    val tabIndex: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeTabFragmentArgs {
            bundle.classLoader = HomeTabFragmentArgs::class.java.classLoader
            // A missing switch_tab_name key becomes an empty string, but a key present with a null
            // value throws IllegalArgumentException.
            val tabStr = if (bundle.containsKey("switch_tab_name")) {
                bundle.getString("switch_tab_name")
                    ?: throw IllegalArgumentException("Argument \"switch_tab_name\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            // A missing tab_index key defaults to 0, the first tab index.
            val tabIndex = if (bundle.containsKey("tab_index")) {
                bundle.getInt("tab_index")
            } else {
                0
            }
            return HomeTabFragmentArgs(tabStr, tabIndex)
        }
    }
}
