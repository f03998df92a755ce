/*
 * Holds a non-null list of user errors and a token that may be null.
 */
package com.calvivel.app.repository.vo

data class AccessTokenResp(val userErrors: List<UserError>, val customerAccessToken: TokenInfo?)
