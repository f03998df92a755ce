/*
 * Pairs a checkout id with a customer access token for association.
 */
package com.calvivel.app.repository.vo

class RequestCheckoutAssociate(
    val checkoutId: String,
    val customerAccessToken: String
)
