/*
 * Carries the origin page and module passed to the register screen and rebuilds them from a
 * navigation Bundle.
 */
package com.calvivel.app.ui.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterFragmentArgs(
  val fromPage: String = "",
  val fromModule: String = "",
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegisterFragmentArgs {
      bundle.classLoader = RegisterFragmentArgs::class.java.classLoader
      // These keys match the ones LoginFragmentDirections writes, so the login action always
      // supplies both. A Bundle with neither gives two empty strings, while a null under either
      // key throws.
      return RegisterFragmentArgs(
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
