/*
 * Response wrapper whose single field carries the customerAccessTokenRenew result.
 */
package com.calvivel.app.repository.vo

data class RefreshTokenResp(
    val customerAccessTokenRenew: AccessTokenResp
): VoTag
