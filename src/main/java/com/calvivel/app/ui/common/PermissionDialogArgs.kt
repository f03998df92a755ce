/*
 * Holds the two navigation arguments of a permission dialog, with value equality and a Bundle
 * reader that fills in defaults for missing keys.
 */
package com.calvivel.app.ui.common

import android.os.Bundle
import androidx.navigation.NavArgs

class PermissionDialogArgs(
  val permission: Int,
val pageCode: String
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PermissionDialogArgs) return false
    if (permission != other.permission) return false
    if (pageCode != other.pageCode) return false
    return true
  }

  /**
   * Combines both fields with the usual 31 multiplier, using the same fields that equals compares.
   */
  override fun hashCode(): Int {
    var result = permission
    result = 31 * result + pageCode.hashCode()
    return result
  }

  override fun toString(): String {
    return "RequestNotificationPermissionDialogFragmentArgs(permission=$permission, pageCode=$pageCode)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PermissionDialogArgs {
      bundle.classLoader = PermissionDialogArgs::class.java.classLoader
      var permission: Int
      // A missing "permission" key yields -1 instead of failing.
      if (bundle.containsKey("permission")) {
        permission = bundle.getInt("permission")
      } else {
        permission = -1
      }

      val pageCode: String
      // A missing "page_code" key gives an empty string, but a key that is present with a null
      // value throws IllegalArgumentException.
      if (bundle.containsKey("page_code")) {
        pageCode = bundle.getString("page_code") ?: throw IllegalArgumentException("Argument \"page_code\" is marked as non-null but was passed a null value.")
      } else {
        pageCode = ""
      }

      return PermissionDialogArgs(permission, pageCode)
    }
  }
}
