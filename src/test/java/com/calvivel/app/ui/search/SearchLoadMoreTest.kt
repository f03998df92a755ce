package com.calvivel.app.ui.search

import androidx.recyclerview.widget.RecyclerView
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search results longer than a page: scrolled to their end, the next page is fetched and added after the first. */
@RunWith(RobolectricTestRunner::class)
class SearchLoadMoreTest : RunningApp() {

    @Test
    fun scrollingToTheEndOfTheResultsAddsTheNextPage() {
        start()
        open(AppNavDirections.actionToSearchResult("calvivel", "搜索-搜索", null))
        val list = view<RecyclerView>(R.id.rv_result)
        assertNull(find("Wool Jacket", list))

        scrollTo("Wool Jacket", list)
        list.scrollToPosition(0)
        settle()
        assertNotNull(find("Midi Dress", list))
    }
}
