/*
 * Response wrapper whose single field carries the customerCreate result.
 */
package com.calvivel.app.repository.vo

data class RegisterResp(
    val customerCreate: CustomerResp
): VoTag
