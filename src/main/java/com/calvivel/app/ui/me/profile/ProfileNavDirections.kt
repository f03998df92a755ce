/*
 * Builds the navigation action that opens the date picker, carrying the chosen year, month and day
 * as arguments.
 */
package com.calvivel.app.ui.me.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvivel.app.R

class ProfileNavDirections private constructor() {
  private data class ActionDatePickerDialog(
    val year: Int,
    val month: Int,
    val day: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_date_picker_dialog

    /**
     * A new Bundle is built on each read, using the same keys that DatePickerDialogArgs.fromBundle
     * looks up, so the dialog gets these exact values.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("year", this.year)
        result.putInt("month", this.month)
        result.putInt("day", this.day)
        return result
      }
  }

  companion object {
    fun actionDatePickerDialog(
      year: Int,
      month: Int,
      day: Int
    ): NavDirections = ActionDatePickerDialog(year, month, day)
  }
}
