/*
 * Opens the results page by navigating with actionToSearchResult, as the search page does, against
 * RunningApp's replacement servers. The tests then sort, filter, read the empty state, or switch
 * on the backend search experiment. They check the outcome by the titles shown and by the server's
 * request log.
 */
package com.calvivel.app.ui.search

import com.calvivel.app.RunningApp
import android.content.Context
import com.sensorsdata.abtest.SensorsABTest
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import app.navigation.AppNavDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search results opened as the search page opens them, against the replacement servers. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTest : RunningApp() {

    @Before
    fun openTheApp() = start()

    private fun search(words: String) {
        // Arguments are the words, a source label and null. settle waits for the results to load
        // and show.
        nav.navigate(AppNavDirections.actionToSearchResult(words, "搜索-搜索", null))
        settle()
    }

    @Test
    fun theResultsSortByPriceFromHighToLow() {
        search("dress")
        tap("Sort")
        tap("Price: High to Low")
        val list = view<RecyclerView>(R.id.rv_result)
        // Only titles ending in " Dress" are compared, so other rows on the list do not count.
        // After sorting high to low, the first must be Linen Dress.
        assertEquals(texts(list).toString(), "Linen Dress", texts(list).first { it.endsWith(" Dress") })
        // The cheapest dress sits lower than the screen shows, so it is scrolled in before the
        // last dress is read.
        scrollTo("Midi Dress", list)
        assertEquals("Midi Dress", texts(list).last { it.endsWith(" Dress") })
    }

    @Test
    fun aSearchWithoutMatchesOffersThePopularSearchesAndProductsYouMayLike() {
        search("zzqqxx")
        val shown = texts(view(R.id.rv_no_data))
        // The empty state quotes the query inside its message, with hot words such as "linen"
        // beside it.
        assertTrue(shown.toString(), "No results for \"zzqqxx\". Try a popular search:" in shown && "linen" in shown)
        assertTrue(shown.toString(), shown.any { it.endsWith(" Dress") || it.endsWith(" Top") })
    }

    @Test
    fun aColourChosenInTheResultsFilterPanelNarrowsTheResults() {
        search("dress")
        tap("Color")
        tap("Blue")

        assertEquals(setOf("Midi Dress", "Slip Dress"), texts(view(R.id.rv_result)).filter { it.endsWith(" Dress") }.toSet())
    }

    @Test
    fun theBackendSearchVariantListsTheMatchesThatTheBackendFinds() {
        // The variant is written to the SensorsABTest settings file before the search opens.
        // commit writes it at once, so the page reads "Backend".
        main.getSharedPreferences(SensorsABTest.SETTINGS_NAME, Context.MODE_PRIVATE).edit().putString("backend_search", "Backend").commit()
        search("linen")

        // Request log entries end with the request's path.
        assertTrue(servers.requests.toString(), servers.requests.any { it.endsWith("/api/2024-05/product/search") })
        val titles = texts(view(R.id.rv_result))
        assertTrue(titles.toString(), "Linen Dress" in titles && "Linen Pants" in titles)
    }
}
