/*
 * Wraps a single customerAddressUpdate value and is marked with VoTag.
 */
package com.calvivel.app.repository.vo

data class UpdateAddressBean (
    val customerAddressUpdate: CustomerAddressUpdate
):VoTag
