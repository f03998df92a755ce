/*
 * Order cost breakdown in PriceVo amounts; only the total is required, and flags mark estimated
 * totals.
 */
package com.calvivel.app.repository.vo

data class Cost(
    /* 订单总金额 */
    val totalAmount: PriceVo,
    /* 子项金额 */
    val subtotalAmount: PriceVo?,
    /* 订单税额 */
    val totalTaxAmount: PriceVo?,
    /* 结账费用 */
    val checkoutChargeAmount: PriceVo?,
    /* 订单总金额是否为估算值 */
    val totalAmountEstimated:Boolean,

    val totalTaxAmountEstimated:Boolean
)
