/*
 * Exposes one argument-free navigation action, action_to_customize_cookies_dialog; the private
 * constructor leaves the companion as the only way to use it.
 */
package com.calvivel.app.ui.privacy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvivel.app.R

abstract class PrivacyDialogDirections private constructor() {
    companion object {
        fun toCustomizeCookiesDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_customize_cookies_dialog)
    }
}
