/*
 * Pairs a discount status code with the styled text to show for it.
 */
package com.calvivel.app.ui.cart

data class DiscountStatusBean(
    val status: Int,
    val text: CharSequence
)
