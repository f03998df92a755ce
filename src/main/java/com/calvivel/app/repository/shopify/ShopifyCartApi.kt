/*
 * Declares the Shopify GraphQL cart calls, each a POST to graphql.json whose request body picks
 * the operation. It also holds one Retrofit-built implementation that follows the current site.
 * The companion builds this for SiteHolder.currentSite with version "2024-07" when it first loads.
 * It then adds a permanent observer on SiteHolder.siteLiveData that rebuilds the implementation
 * for each site emitted.
 */
package com.calvivel.app.repository.shopify

import android.os.Looper
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.sites.createShopifyRetrofit
import com.calvivel.app.repository.vo.CartCreateVar
import com.calvivel.app.repository.vo.CartMutationResp
import com.calvivel.app.repository.vo.CartMutationRespVo
import com.calvivel.app.repository.vo.CartNodes
import com.calvivel.app.repository.vo.RequestBatchCartUpdate
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestID
import com.calvivel.app.repository.vo.RequestIDS
import com.calvivel.app.repository.vo.ShopifyResponse
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ShopifyCartApi {

    @POST("graphql.json")
    suspend fun createCart(@Body data: RequestData<CartCreateVar>): ShopifyResponse<CartMutationResp>

    /**
     * If the caller passes no arguments, an empty cache key and NETWORK_ONLY are sent as headers.
     */
    @POST("graphql.json")
    suspend fun queryCarts(
        @Body data: RequestData<RequestIDS>,
        @Header("HTTP-CACHE-KEY") cacheKey: String = "",
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY
    ): ShopifyResponse<CartNodes>

    @POST("graphql.json")
    suspend fun queryCart(
        @Body data: RequestData<RequestID>,
        @Header("HTTP-CACHE-KEY") cacheKey: String = "",
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY
    ): ShopifyResponse<CartMutationRespVo>

    @POST("graphql.json")
    suspend fun updateCarts(@Body data: RequestData<RequestBatchCartUpdate>): ShopifyResponse<CartMutationResp>

    companion object {
        private var api: ShopifyCartApi? = SiteHolder.currentSite.createShopifyRetrofit("2024-07").create(ShopifyCartApi::class.java)

        // The non-null assertion holds because api is set at initialization and is only ever
        // reassigned to newly created, non-null instances.
        val cartApi: ShopifyCartApi
            get() = api!!

        init {
            // LiveData.observeForever has to run on the main thread
            if (Looper.getMainLooper() == Looper.myLooper()) {
                observeSite()
            } else {
                // When the companion is first touched off the main thread, observer registration
                // waits for the main dispatcher. Until then, api keeps the site read at
                // initialization.
                MainScope().launch {
                    observeSite()
                }
            }
        }

        private fun observeSite() {
            SiteHolder.siteLiveData.observeForever {
                // observeForever also delivers any value the LiveData already holds, so api may be
                // rebuilt once right after registration.
                api = it.createShopifyRetrofit("2024-07").create(ShopifyCartApi::class.java)
            }
        }
    }
}
