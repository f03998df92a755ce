/*
 * Wraps a CustomerAddressDelete value in a data class implementing VoTag.
 */
package com.calvivel.app.repository.vo

data class DeleteAddressBean(
    val customerAddressDelete: CustomerAddressDelete
) : VoTag
