/*
 * Sign-up data: email and password required, names optional, marketing consent defaults to true.
 */
package com.calvivel.app.repository.vo

data class RegisterVo(
    val acceptsMarketing: Boolean = true,
    val email: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val password: String
)
