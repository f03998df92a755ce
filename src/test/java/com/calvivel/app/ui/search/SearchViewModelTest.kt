/*
 * Checks SearchViewModel's search history and its suggestions. The history tests need no server.
 * They read the history back through fresh view models, which shows it outlives the instance that
 * wrote it and is shared with SearchResultViewModel. The suggestion test starts its own
 * ReplacementServers and points the dev environment at them through MMKV. It stops them in
 * finally, even if an assertion fails.
 */
package com.calvivel.app.ui.search

import android.os.Looper
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.SearchSuggestionWords
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @Test
    fun aWordSearchedAgainMovesToTheFrontOfTheHistoryOnce() {
        val vm = SearchViewModel()
        // "dress" is written twice. The second write moves it to the front instead of adding a
        // copy.
        listOf("dress", "linen", "dress").forEach { vm.updateHistoryData(it) }

        val shown = vm.getItems().value!!.filterIsInstance<SearchHistoryComponent>().single().list
        // most recent first, then the entry that only carries the back icon
        assertEquals(listOf("dress", "linen", ""), shown.map { (it as SearchSuggestionWords).name })
        // A new instance shows the same order, so the history is stored beyond the view model.
        assertEquals(listOf("dress", "linen", ""), SearchViewModel().getItems().value!!
            .filterIsInstance<SearchHistoryComponent>().single().list.map { (it as SearchSuggestionWords).name })
    }

    @Test
    fun theHistoryKeepsTheLatest36Words() {
        val vm = SearchViewModel()
        (1..40).forEach { vm.updateHistoryData("word$it") }
        // Written through SearchResultViewModel, so both view models feed one history.
        SearchResultViewModel().updateHistoryData("word41")

        val shown = SearchViewModel().getItems().value!!.filterIsInstance<SearchHistoryComponent>().single().list
            .map { (it as SearchSuggestionWords).name }.filter { it.isNotEmpty() }
        assertEquals((41 downTo 6).map { "word$it" }, shown)
    }

    @Test
    fun typingAWordSuggestsTheCatalogueWordsThatHoldIt() {
        val servers = ReplacementServers(0).start()
        try {
            MMKV.defaultMMKV().encode("is_dev_environment", true)
            MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
            ShopifyConfig.loadDevEnvironmentFlag()
            val vm = SearchViewModel()
            vm.setKeyword("linen")
            vm.loadSuggestData()
            var rows = vm.getSuggestions().value
            // Polls up to 1000 rounds of 10 ms. return@repeat skips only the current round, so
            // once rows arrive the rest do nothing.
            repeat(1000) {
                if (!rows.isNullOrEmpty()) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                rows = vm.getSuggestions().value
            }
            val words = rows!!.filter { it.type == 4 }.map { it.search.title }
            assertTrue(words.isNotEmpty() && words.all { it.contains("linen") })

            // The assertion comes straight after the call without waiting, so clearing must take
            // effect at once.
            vm.cancelSuggest()
            assertTrue(vm.getSuggestions().value!!.isEmpty())
        } finally {
            servers.stop()
        }
    }
}
