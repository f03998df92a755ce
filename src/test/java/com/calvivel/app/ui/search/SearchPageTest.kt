package com.calvivel.app.ui.search

import android.widget.EditText
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.ui.home.RunningApp
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search page opened from the home tab's search box, against the replacement servers. */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest {

    private lateinit var app: RunningApp

    @Before
    fun start() { app = RunningApp() }

    @After
    fun stop() = app.stop()

    @Test
    fun theSearchBoxOpensSearchWhereTypingSuggestsAndSubmittingListsTheMatches() {
        app.view<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        app.settle()
        app.tap(view = app.view(R.id.tv_hint))
        assertEquals("SearchProductFragment", app.destination)

        app.view<EditText>(R.id.et_search_input).setText("linen")
        app.settle()
        val suggestions = app.texts(app.view(R.id.rv_suggest))
        assertTrue(suggestions.toString(), suggestions.any { it.contains("linen", true) })

        app.tap(view = app.view(R.id.iv_search))
        assertEquals("SearchResultFragment", app.destination)
        val results = app.texts()
        assertTrue(results.toString(), "Linen Dress" in results && "Linen Pants" in results)
    }

    @Test
    fun aSubmittedWordStaysInTheHistoryUntilItIsCleared() {
        app.nav.navigate(AppNavDirections.actionToSearchPage())
        app.settle()
        app.view<EditText>(R.id.et_search_input).setText("wool")
        app.settle()
        app.tap(view = app.view(R.id.iv_search))
        app.nav.popBackStack()
        app.settle()
        assertTrue("wool" in app.texts(app.view(R.id.rv_search)))

        app.tap(view = app.view(R.id.iv_delete))
        assertFalse("wool" in app.texts(app.view(R.id.rv_search)))
    }

    @Test
    fun aTapOnAHotWordListsItsProducts() {
        app.nav.navigate(AppNavDirections.actionToSearchPage())
        app.settle()
        app.tap("jacket")
        assertEquals("SearchResultFragment", app.destination)
        val titles = app.texts(app.view(R.id.rv_result))
        assertTrue(titles.toString(), titles.any { it.endsWith(" Jacket") } && titles.none { it.endsWith(" Dress") })
    }
}
