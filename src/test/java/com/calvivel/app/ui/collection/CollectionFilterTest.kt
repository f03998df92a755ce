package com.calvivel.app.ui.collection

import com.calvivel.app.RunningApp
import com.calvivel.app.ui.filter.FilterItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A colour chosen in the collection's one-key filter panel, or a style tab of its page's modules, narrows the products
 * shown; filters that match nothing show the empty state, whose "Clear filters" brings the products back.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionFilterTest : RunningApp() {

    @Test
    fun aColourChosenInThePanelNarrowsTheProducts() {
        start("https://dev.shop.example/collections/dresses")
        tap("Color")
        tap("Blue")

        assertEquals(setOf("Midi Dress", "Slip Dress"), texts().filter { it.endsWith(" Dress") }.toSet())
    }

    @Test
    fun backClosesTheOpenFilterPanelAndStaysOnTheCollection() {
        start("https://dev.shop.example/collections/dresses")
        tap("Color")
        val collection = page
        main.onBackPressedDispatcher.onBackPressed()
        settle()

        assertSame(collection, page)
        assertTrue(collection.childFragmentManager.fragments.none { it is FilterItemFragment })
    }

    @Test
    fun aStyleTabChosenNarrowsTheProductsToThatStyle() {
        start("https://dev.shop.example/collections/dresses")
        tap("Sale")

        assertEquals(setOf("Midi Dress", "Slip Dress", "Floral Dress"), texts().filter { it.endsWith(" Dress") }.toSet())
    }

    @Test
    fun filtersThatMatchNothingShowTheEmptyStateAndClearingThemBringsTheProductsBack() {
        start("https://dev.shop.example/collections/dresses?filter.v.option.color=Purple")
        assertNotNull(find("No items match the selected filters"))

        tap("Clear filters")
        assertNotNull(find("Midi Dress"))
    }
}
