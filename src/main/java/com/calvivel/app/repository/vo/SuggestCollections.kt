/*
 * Groups suggested collections and products; either part may be null.
 */
package com.calvivel.app.repository.vo

data class SuggestCollections(
        val collections: Collections?,
        val products: SugProducts?
): VoTag
