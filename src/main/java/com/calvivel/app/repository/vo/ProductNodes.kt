/*
 * Holds a list of products in which any entry may be null.
 */
package com.calvivel.app.repository.vo

data class ProductNodes(val nodes: List<Product?>) : VoTag
