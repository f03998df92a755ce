package com.calvivel.app.ui.search

import com.calvivel.app.R
import com.calvivel.app.ui.home.RunningApp
import app.navigation.AppNavDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Search results opened as the search page opens them, against the replacement servers. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTest {

    private lateinit var app: RunningApp

    @Before
    fun start() { app = RunningApp() }

    @After
    fun stop() = app.stop()

    private fun search(words: String) {
        app.nav.navigate(AppNavDirections.actionToSearchResult(words, "搜索-搜索", null))
        app.settle()
    }

    @Test
    fun theResultsSortByPriceFromHighToLow() {
        search("dress")
        app.tap("Sort")
        app.tap(view = app.find("Price: High to Low", shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView))
        val titles = app.texts(app.view(R.id.rv_result)).filter { it.endsWith(" Dress") }
        assertEquals(titles.toString(), "Linen Dress", titles.first())
        assertEquals("Midi Dress", titles.last())
    }

    @Test
    fun aSearchWithoutMatchesOffersThePopularSearchesAndProductsYouMayLike() {
        search("zzqqxx")
        val shown = app.texts(app.view(R.id.rv_no_data))
        assertTrue(shown.toString(), "No results for \"zzqqxx\". Try a popular search:" in shown && "linen" in shown)
        assertTrue(shown.toString(), shown.any { it.endsWith(" Dress") || it.endsWith(" Top") })
    }
}
