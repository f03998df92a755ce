/*
 * Customer record in which only id and numberOfOrders are non-null, and the four nested fields
 * default to null.
 */
package com.calvivel.app.repository.vo

data class CustomerInfo(
        val email: String?,
        val firstName: String?,
        val id: String,
        val lastName: String?,
        val numberOfOrders: String,
        val orders: OrderNodes? = null,
        val first: OrderTimeNodes? = null,
        val last: OrderTimeNodes? = null,
        val defaultAddress: DefaultAddressNode? = null
)
