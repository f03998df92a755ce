/*
 * Holds the deleted address id and two nullable lists of user errors.
 */
package com.calvivel.app.repository.vo

data class CustomerAddressDelete(
    val deletedCustomerAddressId: String?,
    val customerUserErrors: List<UserError>?,
    val userErrors: List<UserError>?
)
