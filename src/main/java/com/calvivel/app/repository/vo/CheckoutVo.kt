/*
 * Holds a checkout's timestamps, currency, email, line items, linked order, price totals, shipping
 * and tax flags as one record; only id, lineItems and order lack defaults, so every construction
 * must supply them.
 */
package com.calvivel.app.repository.vo

import java.util.Date

data class CheckoutVo (
    val completedAt: Date? = null,
    val createdAt: Date? = null,
    val currencyCode: String = "",
    val email: String = "",
    val id: String,
    val lineItems: CheckoutLineItems,
    val note: String? = "",
    val order: OrderInfo?,
    val orderStatusUrl: String? = "",
    val paymentDue: PriceVo? = null,
    val paymentDueV2: PriceVo? = null,
    val ready: Boolean = false,
    val requiresShipping: Boolean = true,
    val shippingAddress: Any? = null,
    val shippingDiscountAllocations: List<Any> = listOf(),
    val shippingLine: ShippingLineVo? = null,
    val subtotalPrice: PriceVo? = null,
    val subtotalPriceV2: PriceVo? = null,
    val taxExempt: Boolean = false,
    val taxesIncluded: Boolean = false,
    val totalDuties: Any? = null,
    val totalPrice: PriceVo? = null,
    val totalPriceV2: PriceVo? = null,
    val totalTax: PriceVo? = null,
    val totalTaxV2: PriceVo? = null,
    val updatedAt: String = "",
    val webUrl: String = ""
) {
    /**
     * Declared in the body, not the constructor, so equals, hashCode, toString and copy ignore it;
     * a copy starts with an empty list.
     */
    var checkoutCoupon:MutableList<String> = mutableListOf()
}
