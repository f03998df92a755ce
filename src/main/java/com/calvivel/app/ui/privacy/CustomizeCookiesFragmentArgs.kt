/*
 * Converts the single navigation argument "from" between a Bundle and a typed value; toBundle
 * writes it under the key "from", and fromBundle reads it back.
 */
package com.calvivel.app.ui.privacy

import android.os.Bundle
import androidx.navigation.NavArgs

data class CustomizeCookiesFragmentArgs(
    val from: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("from", this.from)
        return result
    }
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomizeCookiesFragmentArgs {
            bundle.classLoader = CustomizeCookiesFragmentArgs::class.java.classLoader
            val __from : String?
            if (bundle.containsKey("from")) {
                __from = bundle.getString("from")
                if (__from == null) {
                    throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
                }
            } else {
                __from = ""
            }
            return CustomizeCookiesFragmentArgs(__from)
        }
    }
}
