/*
 * Bundles line items, custom attributes and an optional email for creating a checkout.
 */
package com.calvivel.app.repository.vo

data class CheckoutCreateInput(
    val lineItems: List<CheckoutLineItemVo>,
    val email: String? = null,
    val customAttributes: List<KeyValuePair>
)
