/*
 * Rebuilds PagesFragment's navigation arguments from a Bundle and insists on a non-null pageHandle
 * string.
 */
package com.calvivel.app.ui.pages

import android.os.Bundle
import androidx.navigation.NavArgs

data class PagesFragmentArgs(val pageHandle: String) : NavArgs {
    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): PagesFragmentArgs {
            // Sets the class loader the bundle uses when it unparcels its values.
            bundle.classLoader = PagesFragmentArgs::class.java.classLoader
            // A missing key and a key holding null fail with different messages, and both throw
            // IllegalArgumentException.
            if (!bundle.containsKey("pageHandle")) {
                throw java.lang.IllegalArgumentException("Required argument \"pageHandle\" is missing and does not have an android:defaultValue")
            }
            val pageHandle = bundle.getString("pageHandle") ?: throw java.lang.IllegalArgumentException("Argument \"pageHandle\" is marked as non-null but was passed a null value.")
            return PagesFragmentArgs(pageHandle)
        }
    }
}
