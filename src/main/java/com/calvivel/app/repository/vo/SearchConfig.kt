/*
 * Immutable value pairing a search collection name with category hint text.
 */
package com.calvivel.app.repository.vo

data class SearchConfig(val search_collection: String = "", val category_search_hint_text: String = "")
