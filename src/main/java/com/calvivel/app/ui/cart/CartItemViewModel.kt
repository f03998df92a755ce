/*
 * Turns an applied gift card or coupon into the cart's label and icon, and the gift card takes
 * priority when both are set.
 */
package com.calvivel.app.ui.cart

import android.text.Html
import com.calvivel.app.R
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo

data class CartItemViewModel(var giftCardItem: Backend.GiftCardItem?, var coupon: CouponDiscountInfo?) {
    fun getDisplayText(): CharSequence {
        giftCardItem?.let {
            return Html.fromHtml("• • • • ${it.appliedGiftCard?.lastCharacters}")
        }
        return coupon?.couponCode ?: ""
    }

    fun getIconRes(): Int {
        // Shows the coupon icon whenever giftCardItem is null, even if coupon is also null.
        return if (giftCardItem == null) R.drawable.cart_coupon_grey else R.drawable.cart_giftcard_grey
    }
}
