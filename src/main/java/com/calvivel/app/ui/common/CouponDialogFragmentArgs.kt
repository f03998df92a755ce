/*
 * Holds the coupon code and amount passed to a dialog and rebuilds them from a Bundle, using
 * defaults for absent keys.
 */
package com.calvivel.app.ui.common

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponDialogFragmentArgs(
  val code: String, //优惠券code
  val price: Int  //优惠券金额
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CouponDialogFragmentArgs {
      bundle.classLoader = CouponDialogFragmentArgs::class.java.classLoader
      val code : String?
      if (bundle.containsKey("code")) {
        code = bundle.getString("code")
        if (code == null) {
          throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
        }
      } else {
        code = ""
      }
      val price : Int?
      if (bundle.containsKey("price")) {
        price = bundle.getInt("price")
      } else {
        price = 0
      }
      return CouponDialogFragmentArgs(code, price)
    }
  }
}
