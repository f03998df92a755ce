/*
 * Holds one product from a search suggestion response, with its prices kept as strings and its
 * variants left untyped.
 */
package com.calvivel.app.repository.vo

/**
 * Every field is non-null and has no default.
 */
data class SuggestProduct(
    val available: Boolean,
    val body: String,
    val compare_at_price_max: String,
    val compare_at_price_min: String,
    val featured_image: FeaturedImage,
    val handle: String,
    val id: Long,
    val image: String,
    val price: String,
    val price_max: String,
    val price_min: String,
    val tags: List<String>,
    val title: String,
    val type: String,
    val url: String,
    val variants: List<Any>,
    val vendor: String
)
