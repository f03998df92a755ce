package com.calvivel.app.repository.vo

/**
 * Shipping line with a handle, a title and two PriceVo values, price and priceV2.
 */
data class ShippingLineVo(
    val handle: String,
    val price: PriceVo,
    val priceV2: PriceVo,
    val title: String,
)
