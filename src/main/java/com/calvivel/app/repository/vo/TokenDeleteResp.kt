/*
 * Response wrapper holding the token-deletion result, marked with VoTag.
 */
package com.calvivel.app.repository.vo

data class TokenDeleteResp(
        val customerAccessTokenDelete: TokenDeleteData) : VoTag
