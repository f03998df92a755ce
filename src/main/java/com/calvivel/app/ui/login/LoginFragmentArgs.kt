/*
 * Carries the return target and the origin page and module for the login screen, and rebuilds them
 * from a navigation Bundle by key.
 */
package com.calvivel.app.ui.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
  val returnTo: String = "",
  val fromPage: String = "",
  val fromModule: String = "",
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      bundle.classLoader = LoginFragmentArgs::class.java.classLoader
      // Values are read in constructor order: return_to, then from_page, then from_module. An
      // absent key becomes an empty string, and a key stored with null throws
      // IllegalArgumentException, so a Bundle holding only return_to gives an empty fromPage and
      // fromModule.
      return LoginFragmentArgs(
          if (bundle.containsKey("return_to")) {
            bundle.getString("return_to") ?:
                throw IllegalArgumentException("Argument \"return_to\" is marked as non-null but was passed a null value.")
          } else {
            ""
          },
          if (bundle.containsKey("from_page")) {
            bundle.getString("from_page") ?:
                throw IllegalArgumentException("Argument \"from_page\" is marked as non-null but was passed a null value.")
          } else {
            ""
          },
          if (bundle.containsKey("from_module")) {
            bundle.getString("from_module") ?:
                throw IllegalArgumentException("Argument \"from_module\" is marked as non-null but was passed a null value.")
          } else {
            ""
          }
      )
    }
  }
}
