/*
 * Turns AppsFlyer's callback-based deep link delivery into one suspend call. parseAfOnelink
 * registers this object as the listener with a 4000 ms timeout and parks the coroutine's
 * continuation. It then returns whatever onDeepLinking hands over: the parsed URI, or null when
 * nothing was found, an error came back or the local timer fired first. The single pending
 * continuation is guarded by this object's monitor, and takePending empties the slot, so whichever
 * path arrives first resumes it and later paths find nothing. Found links are also sent as an
 * analytics event before the caller is resumed.
 */
package com.calvivel.app.thirds.links

import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import kotlinx.coroutines.GlobalScope
import logging.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

class AppsFlyerOnelinkCallback : DeepLinkListener {
    /**
     * The one waiting caller, or null when none is waiting; a second parseAfOnelink call before
     * the first finishes overwrites it.
     */
    private var pendingContinuation: Continuation<Uri?>? = null

    /**
     * Reads and clears the slot under the lock so a continuation is handed out at most once.
     */
    private fun takePending(expected: Continuation<Uri?>? = null): Continuation<Uri?>? {
        synchronized(this) {
            val current = pendingContinuation
            // The timer passes its own continuation, so a timer left over from an earlier call
            // cannot resume or clear a newer waiter that now holds the slot.
            if (expected != null && current !== expected) return null
            pendingContinuation = null
            return current
        }
    }

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                Logger.i("AppsFlyerLib Deep link found $deepLinkResult")

                // Reporting runs before the waiting caller is resumed.
                report(deepLinkResult)

                try {
                    // If reading or parsing the link value throws, the catch branch below still
                    // resumes the caller with null so it is not left waiting.
                    val uri = Uri.parse(deepLinkResult.deepLink.deepLinkValue)
                    takePending()?.resume(uri)
                    Logger.i("AppsFlyerLib subscribeForDeeplink: ${deepLinkResult.deepLink}")
                } catch (e: Exception) {
                    Logger.e(e, "AppsFlyerLib DeepLink data came back null " + e.message)
                    takePending()?.resume(null)
                }
            }
            DeepLinkResult.Status.NOT_FOUND -> {
                Logger.i("AppsFlyerLib Deep link not found")
                takePending()?.resume(null)
            }

            else -> {
                val deepLinkError = deepLinkResult.error
                Logger.i("AppsFlyerLib There was an error getting Deep Link data: $deepLinkError")
                takePending()?.resume(null)
            }
        }
    }

    private fun report(result: DeepLinkResult) {
        val deepLinkValue = result.deepLink.deepLinkValue
        // Nothing is reported when the link carries no deep_link_value.
        if (!deepLinkValue.isNullOrEmpty()) {
            val clickEvent = result.deepLink.clickEvent
            // Keeps only the click-event keys named in this list, and JSONObject(clickEvent,
            // names) copies just those. For example, {af_dp:"x", utm_medium:"y"} gives extra_data
            // {"af_dp":"x"}.
            val leftKeys = clickEvent.keys().asSequence().filter {
                listOf(
                    "af_android_url",
                    "af_web_dp",
                    "af_ios_url",
                    "af_dp",
                    "deep_link_value",
                    "link"
                ).contains(it)
            }.toList()
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "af_deeplink_launch",
                mapOf(
                    "extra_data" to JSONObject(
                        clickEvent,
                        leftKeys.toTypedArray()
                    ).toString(),
                    "utm_medium" to clickEvent.optString("utm_medium", ""),
                    "bc_id" to clickEvent.optString("bc_id", ""),
                    "af_channel" to clickEvent.optString("af_channel", ""),
                    "utm_content" to clickEvent.optString("utm_content", ""),
                    "af_dp" to clickEvent.optString("af_dp", ""),
                    "deep_link_value" to deepLinkValue,
                    "media_source" to result.deepLink.mediaSource.orEmpty(),
                    "campaign" to result.deepLink.campaign.orEmpty(),
                    "campaign_id" to result.deepLink.campaignId.orEmpty(),
                    "match_type" to result.deepLink.matchType.orEmpty(),
                    "utm_term" to result.deepLink.matchType.orEmpty(), // because utm_term in home page utm_term = deepLink.matchType
                    "http_referrer" to result.deepLink.clickHttpReferrer.orEmpty()
                )
            )
        }
    }

    /**
     * Suspends until a deep link result or the timeout arrives, and resolves to null in every case
     * except a parsed FOUND link.
     */
    suspend fun parseAfOnelink(): Uri? = suspendCoroutine { continuation ->
        AppsFlyerLib.getInstance().subscribeForDeepLink(this@AppsFlyerOnelinkCallback, 4000)
        synchronized(this@AppsFlyerOnelinkCallback) { pendingContinuation = continuation }
        // Stop waiting for AppsFlyer once the subscription timeout has passed
        GlobalScope.launch {
            // Matches the 4000 ms timeout given to subscribeForDeepLink, so the caller waits no
            // longer than that.
            delay(4000)
            takePending(continuation)?.resume(null)
            // Passes null as the listener once the wait is over.
            AppsFlyerLib.getInstance().subscribeForDeepLink(null)
        }
    }
}
