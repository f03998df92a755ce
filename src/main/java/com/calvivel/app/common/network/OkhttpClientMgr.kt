/*
 * Holds two shared OkHttpClient instances, each built lazily on first access and reused after
 * that. The API client stacks a User-Agent header, a disk-backed cache interceptor, a dev-server
 * interceptor, per-call event logging and an in-memory cookie jar. The download client adds only
 * the User-Agent header.
 */
package com.calvivel.app.common.network

import android.os.Build
import com.calvivel.app.BloomApp
import com.calvivel.app.repository.shopify.DevServerInterceptor
import interceptors.CacheInterceptor
import interceptors.HeaderInterceptor
import interceptors.HttpDiskCache
import okhttp3.OkHttpClient
import java.io.File

object OkhttpClientMgr {
    val apiClient: OkHttpClient
        by lazy {
            //cache interceptor
            val cacheDir = resolveCacheDir()
            // The size argument is 10 * 1000 * 1000 = 10,000,000.
            val cache = HttpDiskCache(cacheDir, 10 * 1000 * 1000L)
            val userAgent =
                "Storefront/3.16.0 (com.example.storefront; Android ${Build.VERSION.RELEASE}) okhttp/4.10.0"
            // Application interceptors run in the order added: header first, then cache, then dev
            // server.
            OkHttpClient.Builder().addInterceptor(
                HeaderInterceptor(
                    arrayListOf(
                        "User-Agent" to userAgent,
                    )
                )
            )
                .addInterceptor(CacheInterceptor(cache, BloomApp.instance))
                .addInterceptor(DevServerInterceptor)
                .eventListenerFactory(NetworkEventListener.NetworkEventListenerFactory)
                .cookieJar(SimpleOkHttpCookieJar())
                .build()
        }

    /**
     * This client has no cache interceptor, event listener or cookie jar, so Downloader's Range
     * requests bypass them.
     */
    val downloadClient: OkHttpClient by
    lazy {
        val userAgent =
            "Storefront/3.16.0 (com.example.storefront; Android ${Build.VERSION.RELEASE}) okhttp/4.10.0"
        OkHttpClient.Builder().addInterceptor(
            HeaderInterceptor(
                arrayListOf(
                    "User-Agent" to userAgent,
                )
            )
        )
            .build()
    }

    private fun resolveCacheDir(): File {
        val dir = BloomApp.instance
            .externalCacheDir ?: BloomApp.instance.cacheDir
        // Prefers external cache storage and falls back to internal cache; if that directory is
        // absent, a private app directory (mode 0) is used instead.
        return if (dir.exists()) File(dir, "app_http_cache")
        else BloomApp.instance.getDir("http_cache", 0)
    }
}
