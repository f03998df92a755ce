/*
 * Declares three Retrofit POST endpoints that share one request and one response type, served by a
 * single lazily built instance exposed through api.
 */
package com.calvivel.app.repository.bytem

import retrofit2.converter.gson.GsonConverterFactory
import com.calvivel.app.common.network.OkhttpClientMgr
import com.calvivel.app.repository.vo.BytemReq
import com.calvivel.app.repository.vo.BytemResp
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

interface BytemApi {

    @POST("home")
    suspend fun home(@Body req: BytemReq): BytemResp

    /**
     * The trailing space is part of the relative path resolved against the base URL.
     */
    @POST("goods_detail ") // 别漏空格
    suspend fun detail(@Body req: BytemReq): BytemResp

    @POST("list_filter")
    suspend fun listFilter(@Body req: BytemReq): BytemResp

    companion object {

        /**
         * Built on the first read of api and reused afterwards; Kotlin's default lazy is
         * synchronized.
         */
        private val apiLazy = lazy {
            Retrofit.Builder()
                .baseUrl("https://server002.recommend.bytem.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkhttpClientMgr.apiClient)
                .build()
                .create(BytemApi::class.java)
        }

        val api get() = apiLazy.value
    }
}
