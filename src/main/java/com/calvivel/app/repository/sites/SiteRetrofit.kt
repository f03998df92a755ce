/*
 * Builds Retrofit clients for a site's two APIs from the hosts a SiteBean holds. Both derive from
 * the shared OkhttpClientMgr.apiClient through newBuilder, so each adds its own interceptors
 * without changing the shared client. The backend client adds a Platform header, auth and a
 * network interceptor, while the Shopify client adds only the storefront token header. Each call
 * builds a new Retrofit.
 */
package com.calvivel.app.repository.sites

import com.calvivel.app.common.network.OkhttpClientMgr
import com.calvivel.app.repository.bloom.AuthInterceptor
import com.calvivel.app.repository.bloom.NetworkInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import interceptors.HeaderInterceptor
import retrofit2.Retrofit

fun SiteBean.createBackendRetrofit(): Retrofit = Retrofit.Builder()
    .baseUrl("https://${backend_host}/api/")
    .addConverterFactory(GsonConverterFactory.create())
    .client(
        OkhttpClientMgr.apiClient.newBuilder()
            .addInterceptor(HeaderInterceptor(arrayListOf(Pair("Platform", "Android"))))
            .addInterceptor(AuthInterceptor())
            .addNetworkInterceptor(NetworkInterceptor())
            .build()
    ).build()

fun SiteBean.createShopifyRetrofit(apiVersion: String): Retrofit = Retrofit.Builder()
    .baseUrl("https://${shopify_store_host}/api/${apiVersion}/")
    .addConverterFactory(GsonConverterFactory.create())
    .client(
        OkhttpClientMgr.apiClient.newBuilder()
            .addInterceptor(HeaderInterceptor(listOf(Pair("X-Shopify-Storefront-Access-Token", shopify_token))))
            .build()
    )
    .build()
