package com.calvivel.app.repository.vo

/** "Spend basePrice, save discountPrice" with the code that applies it. */
data class PriceDiscountInfo(
    val basePrice: Float,
    val discountPrice: Float,
    private val discountCode_: String
) : Discount(discountCode_)
