/*
 * Pairs a token with an id; a plain class without generated equals.
 */
package com.calvivel.app.repository.vo

class DeleteAddressVariables(
    val token: String,
    val id: String
)
