package com.calvivel.app.repository.vo

/** The signed-in customer with one page of addresses and the id of the default one. */
data class Customer(val defaultAddress: DefaultAddressId? = null, val addresses: UserAddressNodes? = null) {
    val defaultAddressId: String get() = defaultAddress?.id.orEmpty()
}

data class DefaultAddressId(val id: String?)

data class UserAddressNodes(val nodes: List<UserAddressNode>, val pageInfo: PageInfo)
