/*
 * Holds one order's prices, statuses, dates and line items, and derives display text from them: an
 * order date, a tracking link for the current site and a price string.
 */
package com.calvivel.app.repository.vo

import android.annotation.SuppressLint
import com.calvivel.app.repository.sites.SiteHolder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Order info
 */
data class OrderInfo(
    val cancelReason: Any,
    val canceledAt: Date?,
    val currencyCode: String,
    val currentTotalPrice: PriceVo?,
    val subtotalPriceV2: PriceVo?,
    val totalPriceV2: PriceVo?,
    val paymentDue: PriceVo?,
    val totalPrice: PriceVo?,
    val customerLocale: String,
    val customerUrl: String,
    val statusUrl: String?,
    val edited: Boolean,
    val processedAt: Date?,
    val email: String,
    val financialStatus: String,
    val fulfillmentStatus: String,
    val id: String,
    val lineItems: CheckoutLineItems,
    val name: String,
    val orderNumber: Int,
    val customAttributes: List<KeyValuePair>?
) {

    /**
     * Any financial status other than voided or refunded, compared ignoring case, counts as valid.
     */
    fun isPayStatusValid(): Boolean = !financialStatus.equals(
        "voided", true
    ) && !financialStatus.equals(
        "refunded", true
    )

    fun isUnfulfilledStatus(): Boolean = fulfillmentStatus.equals(
        "UNFULFILLED", true
    )

    @SuppressLint("SimpleDateFormat")
    fun orderDate(): String {
        // A null processing date gives an empty string; if the month-name pattern throws, the
        // locale's default date format is used.
        if (processedAt == null) return ""
        return try {
            SimpleDateFormat("MMMM dd, yyyy").format(processedAt)
        } catch (t: Throwable) {
            DateFormat.getDateInstance().format(processedAt)
        }
    }

    /**
     * Builds the link on the host of SiteHolder's current site, with the order number and email in
     * the query.
     */
    fun trackUrl() =
        "https://${SiteHolder.currentSite.website_host}/apps/tracking#/info?order_num=$orderNumber&email=$email"

    /**
     * Prefers totalPrice, then currentTotalPrice, else empty.
     */
    val priceText: String
        get() = totalPrice?.priceText ?: (currentTotalPrice?.priceText ?: "")
}
