/*
 * Pairs a mutation's user errors with the resulting checkout, which may be null.
 */
package com.calvivel.app.repository.vo

data class CheckoutMutationResp(
    val userErrors: List<UserError>,
    val checkout: CheckoutVo?
)
