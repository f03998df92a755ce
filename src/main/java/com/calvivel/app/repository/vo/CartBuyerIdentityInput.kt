/*
 * Immutable cart buyer identity in which the customer access token and the email may each be null.
 */
package com.calvivel.app.repository.vo

data class CartBuyerIdentityInput(
    val customerAccessToken: String?,
    val email: String?,
)
