/*
 * Bundles a token string with an AddressNode as one immutable value.
 */
package com.calvivel.app.repository.vo

class AddAddressVariables(
        val token: String,
        val address: AddressNode
)
