/*
 * Holds up to three checkout mutation results, each defaulting to null and marked VoTag.
 */
package com.calvivel.app.repository.vo

class CheckoutBatchModifyData(
    val checkoutCustomerAssociateV2: CheckoutMutationResp? = null,
    val checkoutDiscountCodeApplyV2: CheckoutMutationResp? = null,
    val checkoutGiftCardsAppend: CheckoutMutationResp? = null
) : VoTag
