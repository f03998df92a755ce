/*
 * Holds the multipass screen's arguments, a required webUrl plus an optional title and
 * useCustomTabs, and rebuilds them from a navigation Bundle.
 */
package com.calvivel.app.ui.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class MultipassFragmentArgs(
  val webUrl: String,
  val title: String = "",
  val useCustomTabs: String = "",
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MultipassFragmentArgs {
      bundle.classLoader = MultipassFragmentArgs::class.java.classLoader
      return MultipassFragmentArgs(
          if (bundle.containsKey("webUrl")) {
            bundle.getString("webUrl") ?:
                throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value.")
          } else {
            // webUrl has no fallback, unlike title and useCustomTabs, which become empty strings
            // when absent, so a Bundle without it makes fromBundle throw before any arguments
            // exist.
            throw IllegalArgumentException("Required argument \"webUrl\" is missing and does not have an android:defaultValue")
          },
          if (bundle.containsKey("title")) {
            bundle.getString("title") ?:
                throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
          } else {
            ""
          },
          if (bundle.containsKey("useCustomTabs")) {
            // The value is read with getString, so a boolean stored under this key reads as null
            // and throws.
            bundle.getString("useCustomTabs") ?:
                throw IllegalArgumentException("Argument \"useCustomTabs\" is marked as non-null but was passed a null value.")
          } else {
            ""
          }
      )
    }
  }
}
