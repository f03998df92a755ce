/*
 * Holds the customerAccessTokenCreate result as an AccessTokenResp.
 */
package com.calvivel.app.repository.vo

data class LoginResp(val customerAccessTokenCreate: AccessTokenResp) : VoTag
