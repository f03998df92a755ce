/*
 * Carries the optional DateBean navigation argument for the calendar picker. fromBundle reads the
 * "dataBean" key and returns an args object whose dataBean is null when the key is absent.
 */
package com.calvivel.app.ui.detail.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calvivel.app.repository.vo.DateBean
import java.io.Serializable

data class CalendarPickerDialogArgs(
        val dataBean: DateBean? = null
) : NavArgs {

    override fun toString(): String = "CalendarPickerDialogFragArgs(dataBean=$dataBean)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalendarPickerDialogArgs {
            // The class loader must be set before reading, so the stored DateBean can be
            // unmarshalled. The type check below throws UnsupportedOperationException only when
            // DateBean is neither Parcelable nor Serializable.
            bundle.setClassLoader(CalendarPickerDialogArgs::class.java.classLoader)
            val __dataBean: DateBean?
            if (bundle.containsKey("dataBean")) {
                if (Parcelable::class.java.isAssignableFrom(DateBean::class.java) ||
                        Serializable::class.java.isAssignableFrom(DateBean::class.java)) {
                    // A key that is present but holds null also yields a null dataBean, the same
                    // as a missing key.
                    __dataBean = bundle.get("dataBean") as DateBean?
                } else {
                    throw UnsupportedOperationException(DateBean::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __dataBean = null
            }
            return CalendarPickerDialogArgs(__dataBean)
        }
    }
}
