/*
 * Defines cart quantity limits and a check of whether a SKU's country list allows delivery.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.nullIfEmptyList
import com.calvivel.app.repository.account.AccountMgr

const val MAX_CART_QUALITY = 99

const val OUT_OF_STOCK_MAX_QUALITY = 1

/**
 * Returns true for a null or empty list, or one containing "ALL" or AccountMgr.countryCode.
 */
fun List<String>?.isSkuCanDelivery(): Boolean = !(this?.nullIfEmptyList()?.let { list ->
    !list.contains("ALL") && !list.contains(AccountMgr.countryCode)
} ?: false)
