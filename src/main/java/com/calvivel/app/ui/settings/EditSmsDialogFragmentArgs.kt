/*
 * Rebuilds the edit-SMS dialog's navigation arguments from a Bundle and gives each missing key a
 * default: area code 0, phone number empty, and country code null.
 */
package com.calvivel.app.ui.settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditSmsDialogFragmentArgs(
    val areaPhoneCode: Int,
    val phoneNumber: String,
    val countryCode: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditSmsDialogFragmentArgs {
            // The bundle's class loader is set to this class's loader before any values are read.
            bundle.classLoader = EditSmsDialogFragmentArgs::class.java.classLoader
            val __areaPhoneCode : Int
            if (bundle.containsKey("area_phone_code")) {
                __areaPhoneCode = bundle.getInt("area_phone_code")
            } else {
                __areaPhoneCode = 0
            }
            val __phoneNumber : String?
            if (bundle.containsKey("phone_number")) {
                __phoneNumber = bundle.getString("phone_number")
                // A key stored with a null value is rejected, unlike a missing key, which gets the
                // empty default.
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phone_number\" is marked as non-null but was passed a null value.")
                }
            } else {
                __phoneNumber = ""
            }
            val __countryCode : String?
            if (bundle.containsKey("country_code")) {
                __countryCode = bundle.getString("country_code")
            } else {
                // Country code is nullable, so either a missing key or a stored null yields null.
                __countryCode = null
            }
            return EditSmsDialogFragmentArgs(__areaPhoneCode, __phoneNumber, __countryCode)
        }
    }
}
