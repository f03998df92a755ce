/*
 * Groups suggestion lists: articles, collections, pages and products as SearchSuggestNode lists,
 * and queries as a SuggestQuery list.
 */
package com.calvivel.app.repository.vo

data class PredictiveSearchInfo(
    val articles: List<SearchSuggestNode>,
    val collections: List<SearchSuggestNode>,
    val pages: List<SearchSuggestNode>,
    val products: List<SearchSuggestNode>,
    val queries: List<SuggestQuery>
)
