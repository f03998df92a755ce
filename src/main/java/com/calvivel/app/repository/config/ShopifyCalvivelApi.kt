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
import factory.BuilderFactory
import httpapi.HttpEndpoint
import httpapi.RequestParam
import retrofit2.Retrofit

interface ShopifyCalvivelApi {
    @HttpEndpoint("?view=app&device=android&version=3.16.0")
    suspend fun getAllConfig(
        @RequestParam("config") config: String = "home,menu,global,member,filter,lpfilter",
        @RequestParam("preview_theme_id") previewThemeId: Long,
    ): GlobalConfigResp<BloomAllConfigData>

    companion object {
        // Built on first access to api, so the store host is read at that moment and the same
        // client is reused afterwards.
        private val apiLazy = lazy {
            Retrofit.Builder()
                .baseUrl("https://${ShopifyConfig.shopifyStoreHost}")
                .a(BuilderFactory.create())
                .f(OkhttpClientMgr.apiClient)
                .build()
                .create(ShopifyCalvivelApi::class.java)
        }

        val api: ShopifyCalvivelApi get() = apiLazy.value
    }
}
