/*
 * Reads the app's install referrer through a one-shot connection and turns it into a key/value
 * map. The referrer's query string supplies the map entries, and the click and install timestamps
 * and install version are added alongside them. fetchInstallReferrer suspends, starts the
 * connection and passes its continuation to ReferrerStateCallback, which resumes it with the map
 * or with a failure. When utm_source is apps.facebook.com, resolveUtmContent replaces utm_content
 * with an AES-GCM decrypted payload and keeps the raw value if that fails.
 */
package com.calvivel.app.thirds.links

import android.util.ArrayMap
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.calvivel.app.BloomApp
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.safeResumeWith
import com.google.gson.JsonObject
import logging.Logger
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import okio.ByteString.Companion.decodeHex

object InstallReferrerHelper {
    private var referrerClient: InstallReferrerClient? = null

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Decrypts with AES in GCM mode using a 128-bit authentication tag and reads the plaintext
     * bytes as UTF-8. doFinal checks the tag, so a wrong key or nonce, or altered ciphertext,
     * throws instead of returning wrong text.
     */
    fun decryptAesGcm(
        cipherMessage: ByteArray,
        secretKey: SecretKey,
        iv: ByteArray
    ): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        return String(cipher.doFinal(cipherMessage), StandardCharsets.UTF_8)
    }

    /**
     * Missing or non-string utm_source and utm_content entries default to an empty string. Any
     * failure while URL-decoding, parsing, hex-decoding or decrypting is logged, and the
     * utm_content read from the map is returned unchanged.
     */
    fun resolveUtmContent(referrers: ArrayMap<String, Any>): String {
        var utmSource = referrers["utm_source"] as? String ?: ""
        var utmContent = referrers["utm_content"] as? String ?: ""
        try {
            // Referrers from apps.facebook.com carry an encrypted payload in utm_content
            if (utmSource == "apps.facebook.com") {
                // The value arrives percent-encoded, so decoding restores the JSON text; for
                // example %7B becomes {.
                val json = URLDecoder.decode(utmContent, "UTF-8")
                val fields = GsonUtils.gson.fromJson(json, JsonObject::class.java)
                val source = fields.get("source").asJsonObject
                // The data and nonce fields are hex text, so an odd length or a non-hex character
                // throws here and ends in the catch below.
                val data = source.get("data").asString.decodeHex().toByteArray()
                val nonce = source.get("nonce").asString.decodeHex().toByteArray()
                utmContent =
                    decryptAesGcm(data, secretKey = SecretKeySpec("".decodeHex().toByteArray(), "AES"), nonce)
                Logger.i("facebookInstallReferrerDecrypt Success $utmContent")
            }
        } catch (e: Throwable) {
            Logger.e(e, "facebookInstallReferrerDecrypt Error")
        }
        return utmContent
    }

    /**
     * Each call builds a new client. If startConnection throws before any callback runs, the
     * coroutine is resumed with that exception at once.
     */
    suspend fun fetchInstallReferrer(): ArrayMap<String, Any> {
        return suspendCoroutine { cont ->
            val referrerClient = InstallReferrerClient.newBuilder(BloomApp.context).build()

            val referrerStateListener = ReferrerStateCallback(referrerClient, cont)
            try {
                referrerClient.startConnection(referrerStateListener)
            } catch (e: Throwable) {
                cont.safeResumeWith(Result.failure(e))
            }
        }
    }

    class ReferrerStateCallback(
        private val referrerClient: InstallReferrerClient,
        private val cont: Continuation<ArrayMap<String, Any>>
    ) :
        InstallReferrerStateListener {
        /**
         * On OK, the details are read. A thrown exception or a null result resumes with a failure.
         * The referrer is then split on & and each part on =, and parts without exactly two pieces
         * are dropped: a=1&b&c=x=y yields only a mapped to 1. Values are not URL-decoded, and a
         * repeated key keeps its last value.
         */
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            Logger.i("onInstallReferrerSetupFinished $responseCode")
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    var response: ReferrerDetails? = null
                    try {
                        response = referrerClient.installReferrer
                    } catch (e: Exception) {
                        cont.safeResumeWith(Result.failure(e))
                        return
                    }
                    if (response == null) {
                        cont.safeResumeWith(Result.failure(IllegalStateException("Response is NULL")))
                        return
                    }

                    val referrerUrl = response.installReferrer
                    val arrayMap = ArrayMap<String, Any>()
                    val referrers: List<List<String>> = referrerUrl
                        .split('&')
                        .map { it.split('=') }
                        .filter { it.size == 2 }

                    for (kv in referrers) {
                        arrayMap[kv[0]] = kv[1]
                    }
                    Logger.i("onInstallReferrerSetupFinished:$arrayMap")
                    // This must run after the map is filled, because resolveUtmContent reads
                    // utm_source and utm_content from it. It always writes utm_content, even when
                    // the referrer had none.
                    arrayMap["utm_content"] = resolveUtmContent(arrayMap)
                    arrayMap["referrerClick"] = response.referrerClickTimestampSeconds
                    arrayMap["installBegin"] = response.installBeginTimestampSeconds
                    arrayMap["installBeginServer"] = response.installBeginTimestampServerSeconds
                    arrayMap["referrerClickServer"] = response.referrerClickTimestampServerSeconds
                    arrayMap["installVersion"] = response.installVersion
                    arrayMap[""] = response.installReferrer
                    arrayMap["\$referrer"] = response.installReferrer
                    Logger.i("onInstallReferrerSetupFinished:$arrayMap")
                    cont.safeResumeWith(Result.success(arrayMap))
                }

                else -> cont.safeResumeWith(Result.failure(IllegalStateException("Failed:$responseCode")))
            }
            // The connection is closed after every setup result, success or failure, since one
            // read is all that is needed.
            referrerClient.endConnection()
            InstallReferrerHelper.referrerClient = null
        }

        /**
         * A disconnect is reported to the waiting caller as a failure, and then the connection is
         * closed.
         */
        override fun onInstallReferrerServiceDisconnected() {
            cont.safeResumeWith(Result.failure(IllegalStateException("Failed:onInstallReferrerServiceDisconnected")))
            referrerClient.endConnection()
            Logger.i("onInstallReferrerServiceDisconnected ")
        }

    }
}
