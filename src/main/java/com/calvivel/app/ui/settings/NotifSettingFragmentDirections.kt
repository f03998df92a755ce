/*
 * Builds the NavDirections for two navigation actions. Each companion function wraps its arguments
 * in a private data class whose arguments getter fills a fresh Bundle under fixed keys on every
 * read, paired with that class's action id.
 */
package com.calvivel.app.ui.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvivel.app.R

class NotifSettingFragmentDirections {
    companion object{

        /**
         * By default the area code is 0, the phone number is empty and the country code is null; a
         * null country code is stored in the bundle as a null string.
         */
        fun actionToSmsDialog(areaPhoneCode: Int = 0, phoneNumber: String = "", countryCode: String? = null): NavDirections = ActionToSmsDialog(areaPhoneCode, phoneNumber,countryCode)

        fun actionToPushSettings(sceneMap: String): NavDirections = ActionToPushSettings(sceneMap)

    }


    /**
     * Being a data class, two directions built with the same arguments compare equal.
     */
    private data class ActionToSmsDialog(private val areaPhoneCode: Int,private val phoneNumber: String,private val countryCode: String?) : NavDirections {
        override val actionId: Int = R.id.action_to_sms_dialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("area_phone_code", this.areaPhoneCode)
                result.putString("phone_number", this.phoneNumber)
                result.putString("country_code", this.countryCode)
                return result
            }
    }

    private data class ActionToPushSettings(private val sceneMap: String) : NavDirections {
        override val actionId: Int = R.id.action_to_push_settings

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("sceneMap", this.sceneMap)
                return result
            }
    }
}
