package com.calvivel.app.ui.calendarview

import android.widget.GridView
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

/** A day picked in the calendar comes back to the gift card page as its sending date. */
@RunWith(RobolectricTestRunner::class)
class CalendarPickerTest : RunningApp() {

    @Test
    fun aDayPickedComesBackToTheCaller() {
        start()
        nav.navigate(R.id.makeGiftCardFragment, bundleOf("urls" to arrayOf("http://127.0.0.1/images/gift.png"), "amount" to "50", "variant_id" to "1"))
        settle()
        tap("Choose a date")
        val month = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.wgvCalendar)!!
        val last = (0 until month.count).last { month.adapter.getItem(it) != 0 }
        month.performItemClick(month.getChildAt(last), last, last.toLong())
        settle()

        val lastDay = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
        assertEquals(SimpleDateFormat("MMM dd,yyyy").format(lastDay.time), texts().first { it.contains(",${lastDay.get(Calendar.YEAR)}") })
    }
}
