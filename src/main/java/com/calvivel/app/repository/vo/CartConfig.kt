/*
 * Holds cart promotion settings and lazily turns the buy_more_value tier strings into typed
 * discount lists. Each list is parsed on its first read, but only when buy more is enabled and
 * buy_more_types names that kind of discount. Because buy_more_types can equal at most one of the
 * two type constants, at most one of the two getters can parse for a given config.
 */
package com.calvivel.app.repository.vo

import kotlin.text.toFloatOrNull
import kotlin.text.toIntOrNull

data class CartConfig(
    val buy_more_enabled: Boolean,
    val buy_more_link: String,
    val buy_more_link_text: String,
    val buy_more_types: String,

    /**
     * Discount tiers, each entry split into two numbers and a text.
     * Read as price discounts for buy_more_types="type_full_decrement"
     * and as quantity discounts for buy_more_types="type_full_fold".
     */
    val buy_more_value: List<String>,
    val free_shipping_money: Int,
    val free_shipping_tips_enabled: Boolean,
    val open_buy_more_tips: Boolean,
    val buy_more_non_active_tag: List<String>,
    val buy_more_handle: String?,
) {
    var priceDiscountInfos: List<PriceDiscountInfo?>? = null
        get() {
            // The parsed list is cached in the backing field; while it stays null, because buy
            // more is disabled or the type differs, this check runs again on every read and the
            // getter returns null.
            if (field == null && buy_more_enabled && isPriceDiscount()) {
                field = buy_more_value.map { s ->
                    val ss = s.split(':')
                    // An entry "100:10:text" gives PriceDiscountInfo(100.0, 10.0, "text"); if
                    // either number fails to parse, that entry becomes null, so positions still
                    // match buy_more_value.
                    ss[0].toFloatOrNull()?.let { first ->
                        ss[1].toFloatOrNull()?.let { second ->
                            PriceDiscountInfo(first, second, ss[2])
                        }
                    }
                }.toList()
            }
            return field
        }

    var quantityDiscountInfos: List<QuantityDiscountInfo?>? = null
        get() {
            if (field == null && buy_more_enabled && isQuantityDiscount()) {
                field = buy_more_value.map { s ->
                    val ss = s.split(':')
                    // This is the same split as the price tiers, but with integers, so an entry
                    // such as "2.5:1:text" becomes a null element.
                    ss[0].toIntOrNull()?.let { first ->
                        ss[1].toIntOrNull()?.let { second ->
                            QuantityDiscountInfo(first, second, ss[2])
                        }
                    }
                }.toList()
            }
            return field
        }

    fun buyMoreHandle(): String = buy_more_handle ?: ""

    fun isPriceDiscount(): Boolean = buy_more_types == TYPE_PRICE_DECREMENT

    fun isQuantityDiscount(): Boolean = buy_more_types == TYPE_QUANTITY_DISCOUNT

    fun linkUrl(): String = Component.formatLink(buy_more_link)

    companion object {
        const val TYPE_PRICE_DECREMENT = "type_full_decrement"
        const val TYPE_QUANTITY_DISCOUNT = "type_full_fold"
    }
}
