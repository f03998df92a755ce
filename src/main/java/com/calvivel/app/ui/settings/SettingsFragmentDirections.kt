/*
 * Gives the settings screen three outgoing navigation actions, each a NavDirections without
 * arguments that wraps an action id; the private constructor leaves the companion functions as the
 * only entry point.
 */
package com.calvivel.app.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvivel.app.R

abstract class SettingsFragmentDirections private constructor() {
    companion object {
        fun toAccountManager(): NavDirections = ActionOnlyNavDirections(R.id.action_to_account_mgr)

        fun toCountryList(): NavDirections = ActionOnlyNavDirections(R.id.action_to_country_list)

        fun toEnvSetting(): NavDirections = ActionOnlyNavDirections(R.id.action_to_env_setting)
    }
}
