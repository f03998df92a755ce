/*
 * A cart line as returned, holding the full merchandise variant instead of an id.
 */
package com.calvivel.app.repository.vo

data class CartLineVo(
    val id: String = "",
    val merchandise: ProdVariant,
    val quantity: Int,
    val attributes: List<KeyValuePair>? = null,
)
