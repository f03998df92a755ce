/*
 * Holds the make-gift-card screen's arguments and rebuilds them from a navigation Bundle: urls is
 * required, while amount and variant_id fall back to empty strings when their keys are absent.
 */
package com.calvivel.app.ui.detail.giftcard

import android.os.Bundle
import androidx.navigation.NavArgs

data class MakeGiftCardFragmentArgs(
  val urls: Array<String>,
  val amount: String = "",
  val variantId: String = "",
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MakeGiftCardFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = MakeGiftCardFragmentArgs::class.java.classLoader
      val __amount : String
      // A key that is present but holds null throws instead of using the default; only a missing
      // key yields "".
      if (bundle.containsKey("amount")) {
        __amount = bundle.getString("amount") ?: throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
      } else {
        __amount = ""
      }
      val __variantId : String
      if (bundle.containsKey("variant_id")) {
        __variantId = bundle.getString("variant_id") ?: throw IllegalArgumentException("Argument \"variant_id\" is marked as non-null but was passed a null value.")
      } else {
        __variantId = ""
      }
      // urls has no default, so a missing key and a null array both throw
      // IllegalArgumentException.
      if (!bundle.containsKey("urls")) {
        throw IllegalArgumentException("Required argument \"urls\" is missing and does not have an android:defaultValue")
      }
      val __urls : Array<String>?
      __urls = bundle.getStringArray("urls")
      if (__urls == null) {
       throw IllegalArgumentException("Argument \"urls\" is marked as non-null but was passed a null value.")
      }
      return MakeGiftCardFragmentArgs(__urls ,
          __amount
          , __variantId
          )
    }
  }
}
