/*
 * Result of deleting a customer access token, plus reported user errors.
 */
package com.calvivel.app.repository.vo

data class TokenDeleteData(
    val deletedAccessToken: String,
    val deletedCustomerAccessTokenId: String,
    val userErrors: List<UserError>
)
