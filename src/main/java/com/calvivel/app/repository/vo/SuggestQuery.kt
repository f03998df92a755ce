/*
 * Holds one text, the query of a suggestion request.
 */
package com.calvivel.app.repository.vo

data class SuggestQuery(val text: String)
