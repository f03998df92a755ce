/*
 * Builds currency display text, taking the currency code, language and country from the current
 * site when no code is passed. The symbol falls back to "$" on any failure. If formatting a price
 * fails, the two-decimal amount is tried alone, then the input is returned unchanged.
 */
package com.calvivel.app.common.util

import com.calvivel.app.repository.sites.SiteHolder
import logging.Logger
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale

object CurrencyFormatter {

    fun getCurrencySymbol(currency: String? = null): String = runCatching {
        val currencyCode = currency.nullIfEmpty() ?: SiteHolder.currentSite.currency_code
        val site = SiteHolder.currentSite
        // For USD the symbol gets a "US" prefix whenever the device's default country is not US.
        Currency.getInstance(currencyCode).getSymbol(Locale(site.language, site.country_code))
            .let { currencySymbol ->
                if (currencyCode == "USD" && Locale.getDefault().country != "US") "US${currencySymbol}" else currencySymbol
            }
    }.onFailure {
        Logger.error(it, "parse currency symbol failed")
    }.getOrDefault("$")

    fun formatPrice(currency: String?, amount: String): String = runCatching {
        "${getCurrencySymbol(currency)} ${BigDecimal(amount).setScale(2, RoundingMode.HALF_UP)}"
    }.getOrNull() ?: try {
        BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toString()
    } catch (e: Exception) {
        amount
    }
}
