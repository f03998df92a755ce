/*
 * Generated values are made once and used both as headers and as signed input, so the headers and
 * the signature always agree. Signing sits inside nested runCatching blocks, so a failure never
 * stops the request: it only empties or omits the Sign header before chain.proceed sends it.
 */
package com.calvivel.app.repository.bloom

import com.calvivel.app.common.util.Md5Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger
import okio.Buffer
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Adds the AppId, Time and RequestId headers and an HMAC-SHA256 "Sign" header
 * computed over the url, the JSON body, the app id, the time and the request id.
 */
class NetworkInterceptor : Interceptor {

    private val _key = "YOUR_SIGN_KEY"

    private val _appId = "YOUR_APP_ID"

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        requestBuilder.addHeader("AppId", _appId)
        // Unix time in whole seconds, e.g. 12345678 ms becomes "12345".
        val _time = (System.currentTimeMillis() / 1000).toString()
        requestBuilder.addHeader("Time", _time)
        val _reqId: String = UUID.randomUUID().toString()
        requestBuilder.addHeader("RequestId", _reqId)

        val url = chain.request().url.toString()
        val bodies = Buffer()
        // The match ignores case, so "application/json; charset=utf-8" qualifies; for any other
        // request the buffer stays empty and adds no bytes to the signature.
        if (chain.request().header("Content-Type")?.startsWith("Application/json", true) == true) {
            chain.request().body?.writeTo(bodies)
        }

        kotlin.runCatching {
            // 数字打乱
            // Reverses the order of the ASCII digits (48..57) in the key, other bytes stay in place.
            val bytes = _key.toByteArray()
            // Two pointers step inward to the next digit from each side and swap them, so "a1b2c3"
            // becomes "a3b2c1".
            var start = 0
            var end = bytes.size - 1
            while (start < end) {
                while (bytes[start] !in 48..57) start++
                while (bytes[end] !in 48..57) end--
                if (start < end) {
                    val tmp = bytes[end]
                    bytes[end] = bytes[start]
                    bytes[start] = tmp
                    end--
                    start++
                }
            }

            val key = String(bytes)
            val arr = arrayOf(
                url.toByteArray(),
                bodies.readByteArray(),
                _appId.toByteArray(),
                _time.toByteArray(),
                _reqId.toByteArray(),
            )
            // If the MAC step fails the result is null and Sign is sent empty; if the outer block
            // fails, Sign is not added at all.
            val sign = runCatching {
                val sha256 = Mac.getInstance("HmacSHA256")
                sha256.init(SecretKeySpec(key.toByteArray(charset("UTF-8")), "HmacSHA256"))
                // Parts are fed back to back with no separators in this fixed order, so reordering
                // them changes every signature.
                arr.forEach { sha256.update(it) }
                with(Md5Utils) { sha256.doFinal().toHexString() }
            }.onFailure {
                Logger.e(it, "")
                FirebaseCrashlytics.getInstance().log("")
                FirebaseCrashlytics.getInstance().recordException(it)
            }.getOrNull()
            requestBuilder.addHeader("Sign", sign ?: "")
        }.onFailure {
            Logger.e(it, "CalcSignFailed???")
            FirebaseCrashlytics.getInstance().log("CalcSignFailed???")
            FirebaseCrashlytics.getInstance().recordException(it)
        }

        return chain.proceed(requestBuilder.build())
    }
}
