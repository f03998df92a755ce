package com.calvivel.app.repository.shopify

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * With the dev switch on and a development server set ([ShopifyConfig.devServerUrl], e.g. the
 * replacement servers on this machine), sends every request to that server instead of the host it
 * names. The server tells the APIs apart by path; the original host goes along in
 * `X-Original-Host`.
 */
object DevServerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = ShopifyConfig.devServerUrl?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.url.host).build())
    }
}
