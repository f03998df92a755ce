/*
 * Predicate that matches a SearchHistoryBean whose content equals the captured data, compared with
 * equals.
 */
package com.calvivel.app.ui.search

import com.calvivel.app.repository.vo.SearchHistoryBean

internal class SearchResultViewModelUpdateHistoryDataClosure2(
    private val data: String
) : Function1<SearchHistoryBean, Boolean> {

    override fun invoke(it: SearchHistoryBean): Boolean = it.content == data
}
