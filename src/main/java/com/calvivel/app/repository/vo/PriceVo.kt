package com.calvivel.app.repository.vo

import android.os.Parcelable
import com.calvivel.app.common.util.CurrencyFormatter
import kotlinx.parcelize.Parcelize

/** A storefront money value: a decimal amount and its currency. */
@Parcelize
data class PriceVo(val amount: String = "0", val currencyCode: String = "USD") : Parcelable {
    /** The amount with its currency symbol, two decimals. */
    val priceText: String get() = CurrencyFormatter.formatPrice(currencyCode, amount)

    fun amountFloat(): Float = amount.toFloatOrNull() ?: 0f
}
