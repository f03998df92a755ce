/*
 * Turns backend coupon data and cart discount rules into CouponDiscountInfo values for the cart
 * coupon screens. Missing or unparsable fields get defaults instead of failing.
 */
package com.calvivel.app.ui.cart.coupon

import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.CartConfig

/**
 * Throws if coupon_code is null. Missing timestamps become -1, and an unparsable off becomes 0.0.
 * A limit whose whole part is not positive becomes 0.01, so "0.5" maps to 0.01 while "20" stays
 * 20.0. Every result is marked personal.
 */
fun Backend.CouponItem.toCouponModel(): CouponDiscountInfo {
    return CouponDiscountInfo(
        coupon_code = coupon_code!!,
        desc = descript,
        end_timestamp = end_timestamp ?: -1L,
        off = off.toDoubleOrNull() ?: 0.0,
        start_timestamp = start_timestamp ?: -1L,
        title = title,
        // Types other than 1, 2 and 3 fall back to 0
        type = when (type) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        },
        limit = limit.toDoubleOrNull()?.takeIf { it.toInt() > 0 } ?: 0.01,
        active_tags = active_tags ?: listOf(),
        inactive_tags = inactive_tags ?: listOf()
    ).apply { personal = true }
}

/**
 * Price rules win over quantity rules, so if both checks pass only price discounts are produced. A
 * null list or null entries add nothing, and if neither check passes the result is empty.
 */
fun CartConfig.toDiscountModels(): List<CouponDiscountInfo> {
    val result = ArrayList<CouponDiscountInfo>()
    if (isPriceDiscount()) {
        // Fixed-amount discount: type 2, with off as the amount taken off and limit as the minimum
        // order price.
        priceDiscountInfos?.filterNotNull()?.forEach { item ->
            result.add(
                CouponDiscountInfo(
                    coupon_code = item.discountCode,
                    desc = "Available for orders over " + CurrencyFormatter.getCurrencySymbol() + item.basePrice + " (excluding shipping)",
                    title = CurrencyFormatter.getCurrencySymbol() + item.discountPrice + " OFF",
                    type = 2,
                    off = item.discountPrice.toDouble(),
                    limit = item.basePrice.toDouble()
                )
            )
        }
    } else if (isQuantityDiscount()) {
        // Percentage discount: type 4, with off as the percent and limit as the minimum product
        // count.
        quantityDiscountInfos?.filterNotNull()?.forEach { item ->
            result.add(
                CouponDiscountInfo(
                    coupon_code = item.discountCode,
                    desc = "Available for orders over " + item.baseQuantity + " products ",
                    title = item.discountPercent.toString() + "% OFF",
                    type = 4,
                    off = item.discountPercent.toDouble(),
                    limit = item.baseQuantity.toDouble()
                )
            )
        }
    }
    return result
}
