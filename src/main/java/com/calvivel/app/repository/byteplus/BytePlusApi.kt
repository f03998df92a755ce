/*
 * Declares the two POST endpoints, recommendations by scene and their callback, on one lazily
 * built Retrofit client. Each call first passes through TenantSignInterceptor, which adds tenant
 * headers and a body signature.
 */
package com.calvivel.app.repository.byteplus

import com.calvivel.app.common.network.OkhttpClientMgr
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface BytePlusApi {

    /**
     * The scene value fills the path, so each scene constant in BytePlusRepository maps to its own
     * URL.
     */
    @POST("air/api/calvivel/{scene}")
    suspend fun recommend(@Path("scene") scene: String, @Body req: BytePlusRequest): BytePlusResponse

    @POST("air/api/calvivel/callback")
    suspend fun callback(@Body req: BytePlusCallbackReq): BytePlusResponse

    companion object {
        /**
         * The client is built only on first use and then shared by every caller of api().
         */
        private val api: BytePlusApi by lazy {
            Retrofit.Builder()
                .baseUrl("https://rec-us-east-1.byteplusapi.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(
                    OkhttpClientMgr.apiClient.newBuilder()
                        .addInterceptor(TenantSignInterceptor())
                        .build()
                )
                .build()
                .create(BytePlusApi::class.java)
        }

        fun api(): BytePlusApi = api
    }
}
