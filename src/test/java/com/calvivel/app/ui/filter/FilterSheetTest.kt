package com.calvivel.app.ui.filter

import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The full filter sheet of a collection: a colour and "in stock only" chosen there narrow the products listed. */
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
}
