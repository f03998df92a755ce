package com.calvivel.app.ui.calendarview

import android.widget.DatePicker
import android.widget.GridView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/** A day picked in the calendar comes back to the gift card page as its sending date, a birthday to the profile; a sending day before today, or a birthday after it, is not taken. */
@RunWith(RobolectricTestRunner::class)
class CalendarPickerTest : RunningApp() {

    /** Opens the gift card page's calendar and taps the day of the month grid that [day] chooses among its days. */
    private fun pick(day: (List<Int>) -> Int) {
        start()
        nav.navigate(R.id.makeGiftCardFragment, bundleOf("urls" to arrayOf("http://127.0.0.1/images/gift.png"), "amount" to "50", "variant_id" to "1"))
        settle()
        tap("Choose a date")
        val month = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.wgvCalendar)!!
        val days = (0 until month.count).map { month.adapter.getItem(it) as Int }
        val at = days.indexOf(day(days.filter { it != 0 }))
        tap(month.getChildAt(at))
    }

    @Test
    fun aDayPickedComesBackToTheCaller() {
        pick { it.last() }

        val lastDay = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
        assertEquals(SimpleDateFormat("MMM dd,yyyy").format(lastDay.time), texts().first { it.contains(",${lastDay.get(Calendar.YEAR)}") })
    }

    @Test
    fun aDayBeforeTodayIsNotTaken() {
        val zone = TimeZone.getDefault()
        // the device's time zone one where today is not the month's first, so that the month shown has a day before today
        TimeZone.setDefault(listOf("UTC", "Etc/GMT+12", "Etc/GMT-14").map { TimeZone.getTimeZone(it) }
            .first { Calendar.getInstance(it).get(Calendar.DAY_OF_MONTH) != 1 })
        try {
            pick { it.first() }

            assertEquals("calendarPickerDialog", destination)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aBirthdayPickedComesBackToTheProfileUnlessItIsInTheFuture() {
        start()
        signIn("demo@calvivel.example", "demo1234")
        tap(R.id.iv_edit_profile, meTab().requireView())
        tap(R.id.et_birthday)
        val picker = view<DatePicker>(R.id.datePicker)

        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1)
        tap("Done")
        assertEquals("datePickerDialog", destination)

        picker.updateDate(1990, 4, 20)
        settle()
        tap("Done")
        assertEquals("05/20/1990", view<TextView>(R.id.et_birthday).text.toString())

        // saved, it is set once: the profile opened again no longer lets it change
        tap("Save")
        tap(R.id.iv_edit_profile, meTab().requireView())
        assertEquals("05/20/1990" to false, view<TextView>(R.id.et_birthday).let { it.text.toString() to it.isEnabled })
    }
}
