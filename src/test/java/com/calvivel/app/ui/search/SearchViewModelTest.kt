package com.calvivel.app.ui.search

import com.calvivel.app.repository.vo.SearchSuggestionWords
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @Test
    fun aWordSearchedAgainMovesToTheFrontOfTheHistoryOnce() {
        val vm = SearchViewModel()
        listOf("dress", "linen", "dress").forEach { vm.updateHistoryData(it) }

        val shown = vm.getItems().value!!.filterIsInstance<SearchHistoryComponent>().single().list
        // most recent first, then the entry that only carries the back icon
        assertEquals(listOf("dress", "linen", ""), shown.map { (it as SearchSuggestionWords).name })
        assertEquals(listOf("dress", "linen", ""), SearchViewModel().getItems().value!!
            .filterIsInstance<SearchHistoryComponent>().single().list.map { (it as SearchSuggestionWords).name })
    }
}
