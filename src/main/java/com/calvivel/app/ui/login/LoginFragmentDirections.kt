/*
 * Builds the navigation actions that leave the login screen: the register action packs the origin
 * page and module into its arguments, while the forgot-password action carries none.
 */
package com.calvivel.app.ui.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvivel.app.R

abstract class LoginFragmentDirections private constructor() {
  companion object Actions {
    fun actionToRegister(fromPage: String = "", fromModule: String = ""): NavDirections = ActionToRegister(fromPage, fromModule)

    fun actionToForgotPwd(): NavDirections = ActionOnlyNavDirections(R.id.action_to_forgot_pwd)
  }

  private data class ActionToRegister(
    val fromPage: String = "",
    val fromModule: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_register

    /**
     * A fresh Bundle is built on each read and always holds both keys, with empty strings when the
     * defaults were used.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("from_page", this.fromPage)
        result.putString("from_module", this.fromModule)
        return result
      }
  }
}
