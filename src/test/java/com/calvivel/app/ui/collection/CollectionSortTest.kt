package com.calvivel.app.ui.collection

import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A collection opened from its link and sorted on its page, or by the link's sort: the products are shown in that order. */
@RunWith(RobolectricTestRunner::class)
class CollectionSortTest : RunningApp() {

    @Test
    fun sortingByPriceHighToLowShowsTheDearestFirst() {
        start("https://dev.shop.example/collections/dresses")
        tap("Sort")
        tap("Price: High to Low")

        assertEquals("Linen Dress", texts().first { it.endsWith(" Dress") })
    }

    @Test
    fun aLinksSortIsTheOrderShown() {
        start("https://dev.shop.example/collections/dresses?sort_by=price-descending")

        assertEquals("Linen Dress", texts().first { it.endsWith(" Dress") })
    }
}
