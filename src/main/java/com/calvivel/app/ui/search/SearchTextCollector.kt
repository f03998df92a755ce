/*
 * Shows each emitted search string in the fragment's count input, then updates the filter layout
 * and starts refreshing.
 */
package com.calvivel.app.ui.search

import kotlinx.coroutines.flow.FlowCollector

internal class SearchTextCollector(private val fragment: SearchResultFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        showSearchText(value)
    }

    suspend fun showSearchText(s: String) {
        // Binding must be non-null whenever a value arrives, or the !! throws.
        fragment.binding!!.includedLayout.countInput.setText(s)
        fragment.updateFilterLayout()
        fragment.binding!!.refreshLayout.isRefreshing = true
    }
}
