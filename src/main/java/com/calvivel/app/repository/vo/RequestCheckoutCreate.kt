/*
 * Wraps a single checkout creation input under the field name input.
 */
package com.calvivel.app.repository.vo

class RequestCheckoutCreate(
    val input: CheckoutCreateInput
)
