/*
 * Immutable value pairing an AddressNode with a non-null UserError list.
 */
package com.calvivel.app.repository.vo

data class CustomerAddressUpdate(val customerAddress: AddressNode, val userErrors: List<UserError>)
