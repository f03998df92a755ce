/*
 * Carries one nullable returnUrl navigation argument and rebuilds it from a Bundle without ever
 * throwing.
 */
package com.calvivel.app.ui.web

import android.os.Bundle
import androidx.navigation.NavArgs

data class LogoutFragmentArgs(val returnUrl: String?) : NavArgs {
    companion object Companion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LogoutFragmentArgs {
            bundle.setClassLoader(LogoutFragmentArgs::class.java.classLoader)
            val returnUrl: String?
            if (bundle.containsKey("returnUrl")) {
                returnUrl = bundle.getString("returnUrl")
            } else {
                // An absent key gives an empty string, but a key present with a null value keeps
                // null.
                returnUrl = ""
            }

            return LogoutFragmentArgs(returnUrl)
        }
    }
}
