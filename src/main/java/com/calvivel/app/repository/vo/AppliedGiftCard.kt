/*
 * A gift card as it was applied: its id, its last characters and the amount used.
 */
package com.calvivel.app.repository.vo

data class AppliedGiftCard(val id: String? = null, val lastCharacters: String = "", val amountUsed: PriceVo = PriceVo())
