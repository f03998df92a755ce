/*
 * Rebuilds the shipping selection screen's arguments from a navigation Bundle. The string array
 * under "countrys" is required. "selectedCountry" is optional and falls back to an empty string. A
 * key that is present but holds null, or a missing array, throws IllegalArgumentException.
 */
package com.calvivel.app.ui.detail.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectShippingFragmentArgs(
    val countrys: Array<String>,
    val selectedCountry: String) : NavArgs  {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectShippingFragmentArgs {
      // The class loader is set before any read, so the Bundle contents can be unpacked with this
      // app's classes.
      bundle.classLoader = SelectShippingFragmentArgs::class.java.classLoader
      val __selectedCountry : String?
      if (bundle.containsKey("selectedCountry")) {
        __selectedCountry = bundle.getString("selectedCountry")
        if (__selectedCountry == null) {
          throw IllegalArgumentException("Argument \"selectedCountry\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent key means no country is preselected.
        __selectedCountry = ""
      }
      val __countries : Array<String>?
      if (bundle.containsKey("countrys")) {
        __countries = bundle.getStringArray("countrys")
        if (__countries == null) {
          throw IllegalArgumentException("Argument \"countrys\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"countrys\" is missing and does not have an android:defaultValue")
      }
      return SelectShippingFragmentArgs(__countries, __selectedCountry)
    }
  }
}
