/*
 * Lookup variables where id and handle are both optional, defaulting to null.
 */
package com.calvivel.app.repository.vo

class RequestShopifyVariables(
    val id: String? = null,
    val handle: String? = null
)
