/*
 * Holds one country code string for a default address node.
 */
package com.calvivel.app.repository.vo

data class DefaultAddressNode(
    val countryCode: String
)
