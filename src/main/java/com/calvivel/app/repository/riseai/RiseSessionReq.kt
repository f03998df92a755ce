/*
 * Request body for createGift, sending the gift under a gift field.
 */
package com.calvivel.app.repository.riseai

data class RiseSessionReq(
    val gift: ReqGiftInfo,
)
