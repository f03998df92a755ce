/*
 * Makes Glide fetch GlideUrl models through its own OkHttp client, so every image request passes
 * through ShopifyCdnInterceptor before it goes out.
 */
package com.calvivel.app.common.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.LibraryGlideModule
import logging.Logger
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import java.io.InputStream
import java.util.concurrent.TimeUnit

class OkHttpGlideModule : LibraryGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        Logger.info("=========================================")

        // The pool keeps up to 6 idle connections and drops each one after 5 idle minutes. OkHttp
        // requires HTTP_1_1 in the protocol list.
        val client = OkHttpClient.Builder()
            .addInterceptor(ShopifyCdnInterceptor())
            .addNetworkInterceptor(
                HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.NONE)
            )
            .protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
            .connectionPool(ConnectionPool(6, 5, TimeUnit.MINUTES))
            .build()
        // replace drops the loaders already registered for GlideUrl to InputStream, so image loads
        // use this client instead of Glide's default loader.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(client)
        )
    }
}
