/*
 * Builds the navigation action to the calendar picker dialog, packing an optional DateBean into
 * its arguments under the key dataBean.
 */
package com.calvivel.app.ui.detail.giftcard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvivel.app.R
import com.calvivel.app.repository.vo.DateBean
import java.io.Serializable

abstract class MakeGiftCardFragmentDirections private constructor() {
  private data class ActionToCalendarPickerDialog(
    val dataBean: DateBean?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_calendar_picker_dialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The bean's type is checked at runtime, with Parcelable tried before Serializable; if
        // DateBean is neither, the bundle stays empty, and a null bean is stored as a null value.
        if (Parcelable::class.java.isAssignableFrom(DateBean::class.java)) {
          result.putParcelable("dataBean", this.dataBean as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DateBean::class.java)) {
          result.putSerializable("dataBean", this.dataBean as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionToCalendarPickerDialog(dataBean: DateBean?): NavDirections =
        ActionToCalendarPickerDialog(dataBean)
  }
}
