/*
 * Pairs required product sizing with optional body sizing, both ProductBodySize values.
 */
package com.calvivel.app.repository.vo

data class ClothesSizeTable(
    val body_size: ProductBodySize?,
    val product_size: ProductBodySize
)
