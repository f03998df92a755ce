/*
 * Reads the share dialog's product handler id from a navigation Bundle under "product_handler_id".
 * A missing key yields an empty string. A key that is present but maps to null throws
 * IllegalArgumentException.
 */
package com.calvivel.app.ui.detail.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShareProductDialogFragmentArgs(
  val productHandlerId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShareProductDialogFragmentArgs {
      bundle.classLoader = ShareProductDialogFragmentArgs::class.java.classLoader
      val __productHandlerId : String?
      if (bundle.containsKey("product_handler_id")) {
        __productHandlerId = bundle.getString("product_handler_id")
        // Only an explicit null is rejected here; absence is handled below.
        if (__productHandlerId == null) {
          throw IllegalArgumentException("Argument \"product_handler_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        __productHandlerId = ""
      }
      return ShareProductDialogFragmentArgs(__productHandlerId)
    }
  }
}
