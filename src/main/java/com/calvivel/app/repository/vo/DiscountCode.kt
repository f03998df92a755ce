/*
 * Pairs a discount code string with whether it is applicable.
 */
package com.calvivel.app.repository.vo

data class DiscountCode(
    val code: String,
    val applicable: Boolean
)
