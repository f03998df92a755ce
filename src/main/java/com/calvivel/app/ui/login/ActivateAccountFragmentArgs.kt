/*
 * Holds the customer id and token for the account activation screen and rebuilds them from a
 * navigation Bundle: a missing key becomes an empty string, but a key stored with a null value is
 * rejected.
 */
package com.calvivel.app.ui.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class ActivateAccountFragmentArgs(
  val customerId: String = "",
  val token: String = "",
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ActivateAccountFragmentArgs {
      // The loader is set before any read, so the bundle unparcels its contents with this class's
      // loader.
      bundle.classLoader = ActivateAccountFragmentArgs::class.java.classLoader
      return ActivateAccountFragmentArgs(
          if (bundle.containsKey("customer_id")) {
            bundle.getString("customer_id") ?:
                throw IllegalArgumentException("Argument \"customer_id\" is marked as non-null but was passed a null value.")
          } else {
            ""
          },
          if (bundle.containsKey("token")) {
            bundle.getString("token") ?:
                throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
          } else {
            ""
          }
      )
    }
  }
}
