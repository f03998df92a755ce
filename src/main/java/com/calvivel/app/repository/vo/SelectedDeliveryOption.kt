package com.calvivel.app.repository.vo

/**
 * This contains the following selected delivery option fields
 */
data class SelectedDeliveryOption(
    val code: String,
    val deliveryMethodType: String,
    val description: String,
    val estimatedCost: PriceVo,
    val handle: String,
    val title: String
)
