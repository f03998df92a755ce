/*
 * Builds navigation directions for two settings actions: one with no arguments that opens account
 * deletion, and one that opens an SMS dialog carrying an area phone code, a phone number and an
 * optional country code. The private constructor and private class mean callers obtain instances
 * only through the companion factories and see them as NavDirections.
 */
package com.calvivel.app.ui.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvivel.app.R

abstract class SmsNavDirections private constructor() {

    private class ActionToSmsDialog(
        private val areaPhoneCode: Int,
        private val phoneNumber: String,
        private val countryCode: String?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_sms_dialog

        /**
         * A fresh Bundle is built on each access; the keys must match the argument names declared
         * for the destination, and a null country code is stored as a null string.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("area_phone_code", this.areaPhoneCode)
                result.putString("phone_number", this.phoneNumber)
                result.putString("country_code", this.countryCode)
                return result
            }

        /**
         * Value equality over all three arguments, so two directions built with the same values
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToSmsDialog) return false

            if (areaPhoneCode != other.areaPhoneCode) return false
            if (phoneNumber != other.phoneNumber) return false
            if (countryCode != other.countryCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = areaPhoneCode
            result = 31 * result + phoneNumber.hashCode()
            // A null country code contributes 0, so nullable and non-null codes hash without
            // throwing.
            result = 31 * result + (countryCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionToSmsDialog(" +
                    "areaPhoneCode=$areaPhoneCode, " +
                    "phoneNumber=$phoneNumber, " +
                    "countryCode=$countryCode)"
        }
    }

    companion object {
        public fun actionToDeleteAccount(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_delete_account)

        public fun actionToSmsDialog(
            areaPhoneCode: Int,
            phoneNumber: String,
            countryCode: String?
        ): NavDirections = ActionToSmsDialog(areaPhoneCode, phoneNumber, countryCode)
    }
}
