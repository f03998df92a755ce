/*
 * Customer response where both error lists, the customer and the token are nullable.
 */
package com.calvivel.app.repository.vo

data class CustomerResp(val userErrors: List<UserError>?, val customerUserErrors: List<UserError>?, val customer: CustomerInfo?,
                        val customerAccessToken: TokenInfo?) : VoTag
