/*
 * Describes one delivery option by code, method type, handle and text.
 */
package com.calvivel.app.repository.vo

data class DeliveryOption(
    val code: String,
    val deliveryMethodType: String,
    val description: String,
    val handle: String,
    val title: String
)
