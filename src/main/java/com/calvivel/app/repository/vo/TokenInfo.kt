/*
 * Holds an access token together with the Date it expires.
 */
package com.calvivel.app.repository.vo

import java.util.Date

data class TokenInfo(
    val accessToken: String,
    val expiresAt: Date
)
