package com.calvivel.app.ui.filter

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.widget.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The full filter sheet of a collection: a colour, "in stock only" or a price range chosen there narrow the products listed. */
@RunWith(RobolectricTestRunner::class)
class FilterSheetTest : RunningApp() {

    @Test
    fun aColourAndInStockOnlyChosenInTheSheetNarrowTheProducts() {
        start("https://dev.shop.example/collections/dresses")
        tap("Filter")
        tap("Green")
        tap("In stock only")
        tap("Done")

        assertEquals(listOf("Maxi Dress"), texts().filter { it.endsWith(" Dress") })
    }

    private fun rangeBar(view: View): RangeSeekBar? = view as? RangeSeekBar
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rangeBar(group.getChildAt(it)) } }

    @Test
    fun thePriceRangesTopThumbDraggedDownLeavesTheProductsAtOrBelowIt() {
        start("https://dev.shop.example/collections/dresses")
        tap("Filter")
        tap("Price")
        val bar = rangeBar(screen)!!
        // its thumbs are drawn 10dp in from each end; the dresses' prices run from $49 to $72. A drag, which tap
        // (a touch and a lift in one place) can't make: the bar is given the finger's down, move and up itself
        val inset = 10 * bar.resources.displayMetrics.density
        val top = bar.selectedMaxValue
        fun xOf(value: Int) = inset + (bar.width - 2 * inset) * value / top.toFloat()
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to xOf(top), MotionEvent.ACTION_MOVE to xOf(60), MotionEvent.ACTION_UP to xOf(53)).forEach { (action, x) ->
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, bar.height / 2f, 0))
        }
        settle()
        tap("Done")

        assertEquals(listOf("Midi Dress", "Maxi Dress"), texts().filter { it.endsWith(" Dress") })
    }
}
