/*
 * Carries one cart's cost, lines, codes, delivery groups and buyer as an immutable value.
 */
package com.calvivel.app.repository.vo

/**
 * Cost alone lacks a default and must be passed; buyerIdentity alone is nullable.
 */
data class CartVo(
    val checkoutUrl: String = "",
    val cost: Cost,
    val createdAt: String = "",
    val id: String = "",
    val lines: CartLines = CartLines(emptyList()),
    val note: String = "",
    val totalQuantity: Int = 0,
    val updatedAt: String = "",
    val appliedGiftCards: List<AppliedGiftCard> = emptyList(),
    val discountCodes: List<DiscountCode> = emptyList(),
    val deliveryGroups: DeliveryGroupNodes = DeliveryGroupNodes(emptyList()),
    val buyerIdentity: BuyerIdentity? = null
)
