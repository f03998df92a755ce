package com.calvivel.app.ui.search

import kotlinx.coroutines.CoroutineScope

internal class SearchResultFragmentInitFlowClosure1x1(
    private val fragment: SearchResultFragment,
) : suspend (CoroutineScope) -> Unit {

    // Collects search text updates for as long as the scope lives
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.searchWordsFlow.collect(SearchTextCollector(fragment))
    }
}
