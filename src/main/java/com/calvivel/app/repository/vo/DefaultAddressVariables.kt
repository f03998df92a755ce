/*
 * Pairs a token with an id; a plain class, so no generated equality.
 */
package com.calvivel.app.repository.vo

class DefaultAddressVariables(
    val token: String,
    val id: String
)
