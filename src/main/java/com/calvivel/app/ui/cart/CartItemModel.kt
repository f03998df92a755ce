package com.calvivel.app.ui.cart

import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.repository.vo.CartLineItemVo

/**
 * The cart summary: a local estimate first (isServer false, still pending), then the storefront's
 * cart answer (isServer true).
 */
data class CartItemModel(
    val quantity: Int,
    val subtotal: Double,
    val amount: Double,
    val productDiscount: Double,
    // what the codes save: SummaryViewModel gives it to the applied coupons
    val discount: Double,
    val shippingFee: Double?,
    val shippingDiscount: Double?,
    val freeShippingDiscount: Double?,
    val giftCard: Double,
    val total: Double,
    val lineItems: List<CartLineItemVo>?,
    val reqId: Int,
    val isServer: Boolean,
    val isExpress: Boolean
) {
    val isPending: Boolean
        get() = !isServer

    fun formatPrice(price: Double): String = CurrencyFormatter.formatPrice(null, price.toString())

    // The bar's amount (CartFragment), read beside what the shopper saves and over the summary sheet's "Order total"
    // row, which has no amount of its own: what the checkout asks, where the sheet's subtotal is the list prices' sum.
    fun subtotal() = total

    fun itemCount() = quantity

    fun productSaving() = productDiscount

    fun codeSaving() = discount

    fun extraSaving() = freeShippingDiscount

    fun totalSaving() = productSaving() + codeSaving() + (extraSaving() ?: 0.0)

    // What gift cards can pay: the storefront's total is what is left after the cards it already took.
    fun giftCardAvailable() = total + giftCard

    fun hasUnavailable() = lineItems?.any { it.variant?.availableForSale == false } == true

    // The rows of the summary sheet (layout_cart_summary_dialog), read by its binding: the item total
    // opens onto the subtotal and the item discount, the promotion total onto the coupon and promotion discounts.
    fun getItemCount() = quantity

    fun getItemTotal() = amount

    fun getItemDiscount() = productSaving()

    fun getCouponDiscount() = codeSaving()

    fun getPromotionDiscount() = extraSaving() ?: 0.0

    fun getPromotionTotal() = codeSaving() + getPromotionDiscount()

    fun getShippingTotal() = shippingFee ?: 0.0

    fun isShippingEstimated() = shippingFee != null

    fun getShippingFeeText(): CharSequence? = shippingFee?.let { formatPrice(it) }

    fun hasShippingDiscount() = (shippingDiscount ?: 0.0) > 0.001

    fun formatDiscount(discount: Double): String = "-" + formatPrice(discount)
}
