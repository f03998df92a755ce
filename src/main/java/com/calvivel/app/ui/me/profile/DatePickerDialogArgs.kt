/*
 * Carries the year, month and day given to the date picker dialog and rebuilds them from a
 * navigation Bundle, taking each key on its own.
 */
package com.calvivel.app.ui.me.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class DatePickerDialogArgs(
  val year: Int,
  val month: Int,
  val day: Int
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DatePickerDialogArgs {
      bundle.setClassLoader(DatePickerDialogArgs::class.java.classLoader)
      val __year : Int
      if (bundle.containsKey("year")) {
        __year = bundle.getInt("year")
      } else {
        // A missing key falls back to year 2023, month 1 or day 1, and a present value is used
        // with no range check.
        __year = 2023
      }
      val __month : Int
      if (bundle.containsKey("month")) {
        __month = bundle.getInt("month")
      } else {
        __month = 1
      }
      val __day : Int
      if (bundle.containsKey("day")) {
        __day = bundle.getInt("day")
      } else {
        __day = 1
      }
      return DatePickerDialogArgs(__year, __month, __day)
    }
  }
}
