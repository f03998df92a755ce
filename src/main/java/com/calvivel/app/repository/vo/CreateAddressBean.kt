/*
 * Wraps one CustomerAddressCreate and marks the wrapper with VoTag.
 */
package com.calvivel.app.repository.vo

data class CreateAddressBean(val customerAddressCreate: CustomerAddressCreate) : VoTag
