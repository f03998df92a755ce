/*
 * Checkout id plus optional token and discount code, and required gift card codes.
 */
package com.calvivel.app.repository.vo

data class RequestCheckoutBatchModify(
    val checkoutId: String,
    val customerAccessToken: String? = null,
    val discountCode: String? = null,
    val giftCardCodes: List<String>
)
