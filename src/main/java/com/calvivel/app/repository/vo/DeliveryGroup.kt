/*
 * Groups delivery options with a type, id and the selected option.
 */
package com.calvivel.app.repository.vo

data class DeliveryGroup(
    val deliveryOptions: List<DeliveryOption>,
    val groupType: String,
    val id: String,
    val selectedDeliveryOption: SelectedDeliveryOption
)
