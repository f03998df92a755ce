/*
 * Carries line items, codes, attributes and optional buyer identity for creating a cart.
 */
package com.calvivel.app.repository.vo

class RequestCartCreateInput(
    val lines: List<CartLineItemVo>,
    val discountCodes: List<String>,
    val giftCardCodes: List<String>,
    val attributes: List<KeyValuePair>,
    val buyerIdentity: CartBuyerIdentityInput?
)
