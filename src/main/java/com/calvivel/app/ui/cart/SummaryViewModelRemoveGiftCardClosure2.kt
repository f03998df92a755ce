/*
 * Predicate that is true for any gift card whose code equals the captured card's.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.repository.vo.Backend

internal class SummaryViewModelRemoveGiftCardClosure2(
    private val giftCardInfo: Backend.GiftCardItem,
) : (Backend.GiftCardItem) -> Boolean {
    override fun invoke(it: Backend.GiftCardItem): Boolean = it.code == giftCardInfo.code
}
