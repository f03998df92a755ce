/*
 * Rewrites the host of requests for two Shopify CDN hosts. A locally stored flag that forces
 * cdn.shopifycdn.net takes precedence over a remote flag that forces cdn.shopify.com, and other
 * hosts pass through unchanged.
 */
package com.calvivel.app.common.image

import com.calvivel.app.common.config.FirebaseConfig
import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.Response

class ShopifyCdnInterceptor : Interceptor {

    /**
     * Read once when the interceptor is built, so later changes to the stored value only take
     * effect in a new instance.
     */
    private val isForceChinaCdn = MMKV.defaultMMKV().getBoolean("force_shopify_china_cdn", false)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val isShopifyDomain = request.url.host == "cdn.shopify.com" ||
                request.url.host == "cdn.shopifycdn.net"
        // The remote flag is read on each request, so newly activated values apply to later
        // requests.
        val enableGlobalCdn = isShopifyDomain &&
                FirebaseConfig.getBoolean("enable_force_shopify_global_cdn")
        // For example, a request to cdn.shopifycdn.net with the local flag off and the remote flag
        // on goes to cdn.shopify.com, and with both flags off it is unchanged.
        val targetHost = when {
            isShopifyDomain && isForceChinaCdn -> {
                //强制使用中国cdn
                "cdn.shopifycdn.net"
            }
            enableGlobalCdn -> {
                //启用shopify提供的cdn
                "cdn.shopify.com"
            }
            else -> request.url.host
        }
        return if (request.url.host != targetHost) {
            // Only the host changes; scheme, path, query and headers are kept.
            chain.proceed(
                request.newBuilder()
                    .url(request.url
                        .newBuilder()
                        .host(targetHost)
                        .build()
                    )
                    .build()
            )
        } else {
            chain.proceed(request)
        }
    }
}
