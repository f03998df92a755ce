/*
 * Holds the newly created address together with the user errors reported.
 */
package com.calvivel.app.repository.vo

data class CustomerAddressCreate(val customerAddress: AddressNode, val userErrors: List<UserError>)
