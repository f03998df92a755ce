/*
 * Unwraps API replies to the session id and the gift; createGift needs the id from initSession.
 */
package com.calvivel.app.repository.riseai

object RiseAiRepository {
    suspend fun initSession(): String? {
        return RiseAiApi.api().initSession().session.id
    }

    suspend fun createGift(sessionId: String,request: RiseSessionReq): GiftInfoResp? {
        return RiseAiApi.api().createGift(sessionId,request = request).gift
    }
}
