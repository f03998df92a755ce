/*
 * Declares the gifting service's two POST calls and one shared Retrofit client for them, built on
 * the first api() call. Callers open a session first, then create a gift under that session's id.
 */
package com.calvivel.app.repository.riseai

import com.calvivel.app.common.network.OkhttpClientMgr
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

internal const val RISE_AI_ENDPOINT_URL = "https://application.rise-ai.com"

interface RiseAiApi {
    @POST("/integrations/inbound/gifting/session")
    @Headers("x-rise-gifting-api-key:RISE_GIFTING_API_KEY")
    suspend fun initSession(
    ): RiseSessionResp

    /**
     * The path takes the id returned by initSession, and the shop URL is fixed in the query.
     */
    @POST("/integrations/inbound/gifting/session/{session_id}?shop_url=demo-shop.example")
    @Headers("x-rise-gifting-api-key:RISE_GIFTING_API_KEY")
    suspend fun createGift(
        @Path("session_id") sessionId: String,
        @Body request: RiseSessionReq,
    ): RiseGiftResp

    companion object {
        /**
         * Built once and reused. Gson parses dates with milliseconds and a numeric zone offset,
         * such as a time ending in .123+0000.
         */
        private val api: RiseAiApi by lazy {
            Retrofit.Builder()
                .baseUrl(RISE_AI_ENDPOINT_URL)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    .create()))
                .client(OkhttpClientMgr.apiClient)
                .build().create(RiseAiApi::class.java)
        }

        fun api(): RiseAiApi {
            return api
        }
    }

}
