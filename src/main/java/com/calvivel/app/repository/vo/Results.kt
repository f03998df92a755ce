/*
 * Holds the list of suggested products inside Resources.
 */
package com.calvivel.app.repository.vo

data class Results(
    val products: List<SuggestProduct>
)
