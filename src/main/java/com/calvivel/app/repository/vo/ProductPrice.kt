package com.calvivel.app.repository.vo

import java.math.BigDecimal
import java.math.RoundingMode

/** A price with the compare-at price it is shown against. */
data class ProductPrice(val compareAtPriceV2: PriceVo?, val priceV2: PriceVo?) {

    /** Percent the price lies below the compare-at price; 0 when it does not. */
    fun webDiscount(): Int = runCatching {
        val compare = BigDecimal(compareAtPriceV2?.amount ?: return 0)
        val price = BigDecimal(priceV2?.amount ?: return 0)
        if (compare.signum() <= 0 || price >= compare) 0
        else compare.subtract(price).multiply(BigDecimal(100)).divide(compare, 0, RoundingMode.DOWN).toInt()
    }.getOrDefault(0)

    /** The change from the compare-at price in percent (negative for a sale), as Product.discount() reckons it. */
    fun discount(): Int = runCatching {
        val compare = BigDecimal(compareAtPriceV2?.amount ?: return 0)
        val price = BigDecimal(priceV2?.amount ?: return 0)
        price.subtract(compare)
            .multiply(BigDecimal((100.0).toString()))
            .divide(compare, RoundingMode.HALF_EVEN)
            .subtract(BigDecimal((0.5).toString()))
            .toInt()
    }.getOrDefault(0)
}
