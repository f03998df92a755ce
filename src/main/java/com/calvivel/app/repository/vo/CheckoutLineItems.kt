/*
 * Wraps a list of checkout line items under a nodes field.
 */
package com.calvivel.app.repository.vo

data class CheckoutLineItems(
    val nodes: List<CheckoutLineItem>
)
