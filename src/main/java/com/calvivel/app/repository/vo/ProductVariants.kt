/*
 * Holds variants, empty by default, in which any entry may be null.
 */
package com.calvivel.app.repository.vo

data class ProductVariants(val nodes: List<ProdVariant?> = emptyList()) : VoTag
