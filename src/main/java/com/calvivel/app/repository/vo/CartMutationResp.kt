/*
 * Has one field per kind of cart mutation, each null unless that mutation's result is present. All
 * of them share the CartMutationRespVo shape.
 */
package com.calvivel.app.repository.vo

data class CartMutationResp(
    val cartLinesRemove: CartMutationRespVo? = null,
    val cartBuyerIdentityUpdate: CartMutationRespVo? = null,
    val cartLinesUpdate: CartMutationRespVo? = null,
    val cartLinesAdd: CartMutationRespVo? = null,
    val cartDiscountCodesUpdate: CartMutationRespVo? = null,
    val cartGiftCardCodesUpdate: CartMutationRespVo? = null,
    val cartCreate: CartMutationRespVo? = null,
): VoTag
