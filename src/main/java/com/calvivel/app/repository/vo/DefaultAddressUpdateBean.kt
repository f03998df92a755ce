/*
 * Wraps a CustomerDefaultAddressUpdate value in a data class implementing VoTag.
 */
package com.calvivel.app.repository.vo

data class DefaultAddressUpdateBean(
    val customerDefaultAddressUpdate: CustomerDefaultAddressUpdate
) : VoTag
