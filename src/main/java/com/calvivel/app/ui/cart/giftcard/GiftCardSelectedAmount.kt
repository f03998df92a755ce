/*
 * Carries the capped total of the selected card balances and the number of loaded cards.
 */
package com.calvivel.app.ui.cart.giftcard

data class GiftCardSelectedAmount(val amount: Double = 0.0, val cardNum: Int = 0)
