/*
 * Holds the customerAccessTokenCreateWithMultipass result as an AccessTokenResp.
 */
package com.calvivel.app.repository.vo

data class LoginRespMultipass(val customerAccessTokenCreateWithMultipass: AccessTokenResp) : VoTag
