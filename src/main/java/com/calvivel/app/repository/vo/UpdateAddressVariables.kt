/*
 * Groups the token, id and AddressNode values for an address update.
 */
package com.calvivel.app.repository.vo

class UpdateAddressVariables(
    val token: String,
    val id: String,
    val address: AddressNode
)
