package com.calvivel.app.repository.vo

/** A customer address as the storefront address mutations take and return it. */
data class AddressNode(
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var company: String? = null,
    var country: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var phone: String? = null,
    var province: String? = null,
    var zip: String? = null,
    var id: String? = null
)
