/*
 * Wraps optional search products, which are null when no search result is present.
 */
package com.calvivel.app.repository.vo

data class SearchData(val search: SearchProducts? = null) : VoTag
