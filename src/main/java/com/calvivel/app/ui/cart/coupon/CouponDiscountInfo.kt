/*
 * Holds one coupon's terms as given to the constructor, plus mutable state that is filled in
 * later. updateDiscount adds up the selected, eligible cart lines and, based on type, sets
 * discount and either remainingAmount or remainingCount. isComplete, getStatusText and
 * getNextTipText then read those fields, so updateDiscount must run before them for their text to
 * match the cart. type picks the calculation, while couponInfo.uiType picks which status text is
 * shown.
 */
package com.calvivel.app.ui.cart.coupon

import android.text.Html
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.repository.vo.CartInfo
import logging.Logger
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.util.Date

data class CouponDiscountInfo (
    val coupon_code: String,
    val desc: String? = "",
    val end_timestamp: Long = -1,
    val off: Double = 0.0,
    val start_timestamp: Long = -1,
    val title: String? = "",
    var type: Int,
    val limit: Double? = 0.0,
    val active_tags: List<String> = emptyList(),
    val inactive_tags: List<String> = emptyList(),
) {
    val couponCode: String
        get() = coupon_code

    val isEnabled: Boolean
        get() = enabled

    val isVisible: Boolean
        get() = visible

    /**
     * Set by updateDiscount. It stays 0.0 for types 2 and 4 while their limit is not reached.
     */
    var discount: Double = 0.0

    /**
     * Gap between the eligible total and limit, set for types 1, 2 and 3; it is 0.0 once the limit
     * is met.
     */
    var remainingAmount: Double = 0.0

    /**
     * Number of items still missing to reach limit, set only for type 4.
     */
    var remainingCount: Int = 0

    var personal: Boolean = false

    var available: Boolean = false

    var enabled: Boolean = true

    var visible: Boolean = true

    var applied: Boolean = false

    var couponInfo: DiscountMessageInfo? = null

    /**
     * For type 2 with couponInfo.uiType 2, this value, when non-null, replaces the summed line
     * total.
     */
    var subtotal: Double? = null

    /**
     * A line counts only if it has at least one active tag (when any are set), has no inactive
     * tag, and is not a gift card. For example, active [A] with product tags [A, X] passes, but
     * fails if X is an inactive tag.
     */
    private fun isEligible(info: CartInfo): Boolean {
        // when active tags are set, the item has to carry one of them.
        return !(active_tags.isNotEmpty() && (active_tags.firstOrNull { info.variant.productTags.contains(it) } == null))
                    // items carrying an inactive tag are not discounted.
            && inactive_tags.firstOrNull { info.variant.productTags.contains(it) } == null
                    // gift card items can not be discounted.
            && !info.variant.isGiftCard()
    }

    /**
     * off.toInt() truncates, so an off of 15.9 under type 4 shows "15% OFF".
     */
    private fun getDiscountLabel(): String {
        return couponInfo?.let {
            when(it.type) {
                2 -> {
                    "${CurrencyFormatter.getCurrencySymbol()} ${off.toInt()} OFF"
                }
                4 -> "${off.toInt()}% OFF"
                else -> ""
            }
        } ?: ""
    }

    /**
     * Types 1 to 3 show remainingAmount as a price; type 4 shows remainingCount. Unknown types
     * give an empty string.
     */
    fun getNextTipText(): CharSequence {
        return when(type) {
            // percent off
            1 -> {
                Html.fromHtml(BloomApp.context.getString(R.string.cart_coupon_next_discount_tips,
                    "<span style='color:#EB4D3D'>${CurrencyFormatter.formatPrice(null, remainingAmount.toString())}</span>",
                    "<span style='color:#EB4D3D'>${off.toInt()}% OFF</span>"))
            }
            // fixed amount off
            2 -> {
                Html.fromHtml(BloomApp.context.getString(R.string.cart_coupon_next_discount_tips,
                    "<span style='color:#EB4D3D'>${CurrencyFormatter.formatPrice(null, remainingAmount.toString())}</span>",
                    "<span style='color:#EB4D3D'>${CurrencyFormatter.getCurrencySymbol()} ${off.toInt()}</span>"))
            }
            // free shipping
            3 -> {
                Html.fromHtml(BloomApp.context.getString(R.string.cart_coupon_next_discount_tips,
                    "<span style='color:#EB4D3D'>${CurrencyFormatter.formatPrice(null, remainingAmount.toString())}</span>",
                    "<span style='color:#EB4D3D'>free shipping</span>"))
            }
            // percent off from a minimum quantity
            4 -> {
                Html.fromHtml(BloomApp.context.getString(R.string.cart_coupon_next_quantity_discount_tips,
                    "<span style='color:#EB4D3D'>${remainingCount}</span>",
                    "<span style='color:#EB4D3D'>${off.toInt()}% OFF</span>"))
            }
            else -> ""
        }
    }

    fun getHeaderTitle(): String {
        return if (personal) {
            BloomApp.context.getString(R.string.personal_available_coupons)
        } else {
            BloomApp.context.getString(R.string.shop_available_coupons)
        }
    }

    /**
     * The 0.00001 tolerance absorbs double leftovers. Type 3 ignores remainingAmount, and
     * remainingCount stays 0 unless type 4 has set it.
     */
    val isComplete: Boolean
        get() = remainingCount == 0 && (remainingAmount < 0.00001 || type == 3)

    /**
     * Type 0 changes nothing. Only lines that pass both selectedAvailable and isEligible add to
     * quantity and total.
     */
    fun updateDiscount(cartInfos: List<CartInfo>) {
        if (type == 0) {
            return
        }
        var total = BigDecimal(0)
        var quantity = 0

        val filterSelected = cartInfos.filter { it.selectedAvailable() }

        filterSelected.forEach {info->
            if (isEligible(info)) {
                quantity += info.cart.quantity
                // Each line adds quantity × price; for example, 3 × 12.50 adds 37.50.
                total = total.add(BigDecimal.valueOf(info.cart.quantity.toLong()).multiply(BigDecimal(info.variant.price)))
            }
        }

        when(type) {
            1 -> {
                // The quotient keeps the product's scale and rounds half-even; for example, total
                // 40 with off 15.0 gives 600.0 / 100.0 = 6.0.
                discount = total.multiply(BigDecimal(off.toString()))
                    .divide(BigDecimal(100.0.toString()), RoundingMode.HALF_EVEN)
                    .toDouble()
                // For example, limit 50 and total 37.5 give remainingAmount 12.5.
                remainingAmount = if (total.compareTo(limit?.let { BigDecimal(it.toString()) }) < 0) {
                    BigDecimal(limit!!.toString()).subtract(total).toDouble()
                } else {
                    0.0 //can use the coupon
                }
            }
            3 -> {
                //assume shipping fee is 6.99
                discount = 6.99

                // Only remainingAmount depends on the cart here; discount does not.
                remainingAmount = if (total.compareTo(limit?.let { BigDecimal(it.toString()) }) < 0) {
                    BigDecimal(limit!!.toString()).subtract(total).toDouble()
                } else {
                    0.0 //can use the coupon
                }
            }
            2 -> {
                if (couponInfo?.uiType == 2) {
                    subtotal?.let { total = BigDecimal(it.toString()) }
                }

                // Meeting limit grants the full off amount. Below it, for example limit 30 and
                // total 25, the discount is 0.0 and remainingAmount is 5.0.
                if (total.compareTo(limit?.let { BigDecimal(it.toString()) }) >= 0) {
                    discount = off
                    remainingAmount = 0.0
                    //can use the coupon
                } else {
                    discount = 0.0
                    remainingAmount = BigDecimal(limit!!.toString()).subtract(total).toDouble()
                }
            }
            4 -> {
                // limit is truncated to Int before comparing. For example, limit 3.0 with quantity
                // 2 gives remainingCount 1 and no discount.
                if (quantity >= limit!!.toInt()) {
                    discount = total.multiply(BigDecimal(off.toString()))
                        .divide(BigDecimal(100.0.toString()), RoundingMode.HALF_EVEN)
                        .toDouble()
                    remainingCount = 0
                } else {
                    discount = 0.0
                    remainingCount = limit!!.toInt() - quantity
                }
            }
        }
    }

    /**
     * Timestamps are in seconds and are multiplied by 1000 for Date. If either is not positive,
     * including the -1 default, the result is empty. The format follows the device's default
     * locale.
     */
    fun getValidityText(): String {
        try {
            return if (start_timestamp > 0 && end_timestamp > 0) {
                "${DateFormat.getDateTimeInstance().format(Date(start_timestamp * 1000))} - ${DateFormat.getDateTimeInstance().format(Date(end_timestamp * 1000))}"
            } else {
                ""
            }
        } catch (e : Throwable) {
            // After the failure is logged, control falls through to the empty string below.
            Logger.e(e, "parse timestamp failed")
        }
        return ""
    }

    /**
     * A null couponInfo gives empty text, and an unlisted uiType falls back to getNextTipText.
     */
    fun getStatusText(): CharSequence {
        return couponInfo?.let {
            when(it.uiType) {
                1 -> {
                    BloomApp.context.getString(R.string.enjoy_free_shipping)
                }
                2 -> {
                    Html.fromHtml(BloomApp.context.getString(R.string.add_to_free_shipping, CurrencyFormatter.formatPrice(null, remainingAmount.toString())))
                }
                3 -> {
                    // A discount at or below 0.001 counts as none, so the generic success text is
                    // shown.
                    if (discount > 0.001) {
                        Html.fromHtml(BloomApp.context.getString(R.string.saved_amount, CurrencyFormatter.formatPrice(null, discount.toString())))
                    } else {
                        Html.fromHtml(BloomApp.context.getString(R.string.coupons_apply_success))
                    }
                }
                4 -> {
                    Html.fromHtml(BloomApp.context.getString(R.string.sign_to_apply, coupon_code, getDiscountLabel()))
                }
                else -> getNextTipText()
            }
        } ?: ""
    }

    // besides the constructor values, the enabled and applied flags take part in equality
    override fun equals(other: Any?): Boolean {
        // The computed fields, such as discount and remainingAmount, are left out. The generated
        // hashCode covers only constructor values, which equal objects always share.
        if (other !is CouponDiscountInfo) {
            return false
        }
        return coupon_code == other.coupon_code && desc == other.desc && end_timestamp == other.end_timestamp
                && off == other.off && start_timestamp == other.start_timestamp && title == other.title
                && type == other.type && limit == other.limit && active_tags == other.active_tags
                && inactive_tags == other.inactive_tags && enabled == other.enabled && applied == other.applied
    }

    companion object
}
