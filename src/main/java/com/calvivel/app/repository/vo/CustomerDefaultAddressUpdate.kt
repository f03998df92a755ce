/*
 * Immutable value holding a DefaultAddress plus two separate, non-null UserError lists.
 */
package com.calvivel.app.repository.vo

data class CustomerDefaultAddressUpdate(val customer: DefaultAddress, val customerUserErrors: List<UserError>, val userErrors: List<UserError>)
