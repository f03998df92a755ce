/*
 * Quantity-discount data whose code is passed up to the Discount base.
 */
package com.calvivel.app.repository.vo

data class QuantityDiscountInfo(
    val baseQuantity: Int,
    val discountPercent: Int,
    private val discountCode_: String
): Discount(discountCode_)
