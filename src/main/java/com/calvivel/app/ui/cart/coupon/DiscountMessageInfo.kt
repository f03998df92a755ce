/*
 * Describes how one discount or delivery message looks in the cart: icons, right-side tip text,
 * background color, a uiType number and a type. The factories build fixed presets, and only the
 * tip text and type vary.
 */
package com.calvivel.app.ui.cart.coupon

import com.calvivel.app.R

data class DiscountMessageInfo(
    val leftIcon: Int? = null,
    val rightTip: String = "",
    val rightIcon: Int? = null,
    val bgColor: String = "#F2E5D6",
    val uiType: Int = 1,
    var type: Int = 2
) {
    /**
     * Arguments are passed by position in field order: leftIcon, rightTip, rightIcon, bgColor,
     * uiType, type. Each preset uses its own uiType (delivery 1, deliveryTip 2, success 3, promo
     * 4, shipping 5), and the two delivery presets leave type at its default of 2.
     */
    companion object Factory {
        fun successInfo(type: Int) = DiscountMessageInfo(
            R.drawable.icon_coupon_ok,
            "",
            R.drawable.icon_green_ok,
            "#E3F6E3",
            3,
            type
        )

        fun deliveryInfo() = DiscountMessageInfo(
            R.drawable.icon_detail_delivery_cart,
            "",
            null,
            "#F2E5D6",
            1
        )

        fun promoInfo(type: Int) = DiscountMessageInfo(
            R.drawable.icon_coupon_ok,
            "",
            R.drawable.icon_arrow_right_new,
            "#FDECE5",
            4,
            type
        )

        fun shippingInfo(rightTipText: String, type: Int) = DiscountMessageInfo(
            R.drawable.icon_car,
            rightTipText,
            R.drawable.icon_arrow_right_new,
            "#FDECE5",
            5,
            type
        )

        fun deliveryTipInfo(rightTipText: String) = DiscountMessageInfo(
            R.drawable.icon_detail_delivery_cart,
            rightTipText,
            R.drawable.icon_arrow_right_new,
            "#F2E5D6",
            2
        )
    }
}
