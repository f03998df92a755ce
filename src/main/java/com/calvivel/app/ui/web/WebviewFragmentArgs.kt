/*
 * Rebuilds the webview screen's navigation arguments from a Bundle: webUrl is required, while
 * title, reqIndex and useCustomTabs fall back to an empty string, 0 and false when their keys are
 * absent.
 */
package com.calvivel.app.ui.web

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebviewFragmentArgs(
    val webUrl: String,
    val title: String,
    val reqIndex: Int,
    val useCustomTabs: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebviewFragmentArgs {
            // Sets the class loader the bundle uses when it unpacks its values.
            bundle.classLoader = WebviewFragmentArgs::class.java.classLoader
            val __webUrl : String
            if (bundle.containsKey("webUrl")) {
                // A present key that maps to null is rejected just like a missing one.
                __webUrl = bundle.getString("webUrl") ?: throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"webUrl\" is missing and does not have an android:defaultValue")
            }
            val __title : String
            if (bundle.containsKey("title")) {
                // A missing title defaults to empty, but an explicit null title throws.
                __title = bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                __title = ""
            }
            val __reqIndex : Int
            if (bundle.containsKey("reqIndex")) {
                // getInt returns the stored value, and a key that holds a non-Int value reads as
                // 0.
                __reqIndex = bundle.getInt("reqIndex")
            } else {
                __reqIndex = 0
            }
            val __useCustomTabs : Boolean
            if (bundle.containsKey("useCustomTabs")) {
                __useCustomTabs = bundle.getBoolean("useCustomTabs")
            } else {
                __useCustomTabs = false
            }
            return WebviewFragmentArgs(__webUrl, __title, __reqIndex, __useCustomTabs)
        }
    }
}
