/*
 * Declares one suspend call that fetches several config sections in a single request, and exposes
 * one shared client for it through the companion object. Callers must pass previewThemeId, while
 * config defaults to a comma-separated list of six section names.
 */
package com.calvivel.app.repository.config

import com.calvivel.app.common.network.OkhttpClientMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.BloomAllConfigData
import com.calvivel.app.repository.vo.GlobalConfigResp
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface ShopifyCalvivelApi {
    @GET("?view=app&device=android&version=3.16.0")
    suspend fun getAllConfig(
        @Query("config") config: String = "home,menu,global,member,filter,lpfilter",
        @Query("preview_theme_id") previewThemeId: Long,
    ): GlobalConfigResp<BloomAllConfigData>

    companion object {
        // Built on first access to api, so the store host is read at that moment and the same
        // client is reused afterwards.
        private val apiLazy = lazy {
            Retrofit.Builder()
                .baseUrl("https://${ShopifyConfig.shopifyStoreHost}")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkhttpClientMgr.apiClient)
                .build()
                .create(ShopifyCalvivelApi::class.java)
        }

        val api: ShopifyCalvivelApi get() = apiLazy.value
    }
}
