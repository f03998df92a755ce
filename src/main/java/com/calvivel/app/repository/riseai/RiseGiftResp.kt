/*
 * Reply body of createGift, wrapping the gift the repository returns.
 */
package com.calvivel.app.repository.riseai

data class RiseGiftResp(
    val gift: GiftInfoResp,
)
