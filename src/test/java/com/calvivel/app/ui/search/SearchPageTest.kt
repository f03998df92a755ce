/*
 * Drives the search page through its views under Robolectric, with RunningApp supplying start,
 * tap, view, texts, settle, scrollTo, nav and the current destination. The @Before starts the app
 * for each test. Each test then reaches the search page, either through the home tab's hint or by
 * navigating to it directly. It checks suggestions, history, hot words, stylist picks or the
 * results page by the texts on screen and the destination reached. searchFor wraps the open, type
 * and submit sequence that two tests share.
 */
package com.calvivel.app.ui.search

import com.calvivel.app.RunningApp
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search page opened from the home tab's search box, against the replacement servers. */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest : RunningApp() {

    @Before
    fun openTheApp() = start()

    @Test
    fun theSearchBoxOpensSearchWhereTypingSuggestsAndSubmittingListsTheMatches() {
        // getTabAt returns null when there are fewer tabs, so the !! fails the test at once rather
        // than tapping nothing.
        tap(view<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view)
        tap(view(R.id.tv_hint))
        assertEquals("SearchProductFragment", destination)

        // Setting the text starts loading suggestions. settle lets that work finish before
        // rv_suggest is read.
        view<EditText>(R.id.et_search_input).setText("linen")
        settle()
        val suggestions = texts(view(R.id.rv_suggest))
        // The match ignores case, so "Linen" titles count. The list is the assertion message, so a
        // failure shows what was suggested.
        assertTrue(suggestions.toString(), suggestions.any { it.contains("linen", true) })

        tap(view(R.id.iv_search))
        assertEquals("SearchResultFragment", destination)
        // texts() with no view reads the whole screen, not just one list.
        val results = texts()
        assertTrue(results.toString(), "Linen Dress" in results && "Linen Pants" in results)
    }

    /** Opens the search page and submits [words]. */
    private fun searchFor(words: String) {
        nav.navigate(AppNavDirections.actionToSearchPage())
        settle()
        view<EditText>(R.id.et_search_input).setText(words)
        settle()
        tap(view(R.id.iv_search))
    }

    @Test
    fun aSubmittedWordStaysInTheHistoryUntilItIsCleared() {
        searchFor("wool")
        // Popping the results returns to the search page, where "wool" is still in the box.
        nav.popBackStack()
        settle()
        tap(view(R.id.iv_clear)) // back on the page, the words left in the box show their suggestions over the history
        assertTrue("wool" in texts(view(R.id.rv_search)))

        // iv_delete empties the history, so the same list no longer shows the word.
        tap(view(R.id.iv_delete))
        assertFalse("wool" in texts(view(R.id.rv_search)))
    }

    @Test
    fun aTapOnAHotWordListsItsProducts() {
        nav.navigate(AppNavDirections.actionToSearchPage())
        settle()
        // The hot word is tapped by its text, and that alone opens the results.
        tap("jacket")
        assertEquals("SearchResultFragment", destination)
        val titles = texts(view(R.id.rv_result))
        // Titles are matched on " Jacket" with a leading space, so only whole last words count. No
        // " Dress" title may remain among them.
        assertTrue(titles.toString(), titles.any { it.endsWith(" Jacket") } && titles.none { it.endsWith(" Dress") })
    }

    @Test
    fun theStylistPicksShowTheServedCollectionsProductsAndViewMoreOpensIt() {
        nav.navigate(AppNavDirections.actionToSearchPage())
        settle()
        // The RecyclerView binds only rows near the screen, so the section is scrolled in before
        // its texts are read.
        scrollTo("Stylist picks", view<RecyclerView>(R.id.rv_search))
        assertTrue(texts(view(R.id.rv_search)).toString(), "Cropped Top" in texts(view(R.id.rv_search)))

        tap("View more")
        assertEquals("collectionFragment", destination)
        // Checks the next screen by a product beyond the six picks.
        assertTrue(texts().toString(), "Maxi Dress" in texts()) // the whole collection, beyond its six picks
    }

    @Test
    fun touchingTheResultsSearchBoxGoesBackToSearchWithTheWordsInTheBox() {
        searchFor("wool")
        // On the results page the box shows the submitted words, so they are tapped by their text.
        tap("wool")

        assertEquals("SearchProductFragment", destination)
        assertEquals("wool", view<EditText>(R.id.et_search_input).text.toString())
    }
}
