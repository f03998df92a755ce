/*
 * Batches changes to one cart: codes, plus lines to insert, remove and update, with optional token
 * and email.
 */
package com.calvivel.app.repository.vo

data class RequestBatchCartUpdate(
    val id: String,
    val discountCodes: List<String>,
    val giftCardCodes: List<String>,
    val insert: List<CartLineItemVo>,
    val removed: List<String>,
    val update: List<CartLineItemVo>,
    val accessToken: String?,
    val email: String?,
)
