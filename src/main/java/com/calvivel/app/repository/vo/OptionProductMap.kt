/*
 * Links an option string to the handle and id of one product.
 */
package com.calvivel.app.repository.vo

data class OptionProductMap(
    val option: String,
    val productHandle: String,
    val productId: String
)
