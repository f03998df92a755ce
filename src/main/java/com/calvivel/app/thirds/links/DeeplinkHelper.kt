/*
 * Helpers that resolve incoming or deferred links into a final Uri. Each wraps a callback API in
 * suspendCoroutine: Facebook deferred app links, Firebase Dynamic Links from a Uri or an Intent,
 * and an HTTP request that reads a single redirect without following it. buildDeepLinkUri merges
 * Firebase UTM parameters into a link. logFbLinkSuccess and bundleToString report Facebook link
 * data as an analytics event. The functions share no state, and callers decide in which order to
 * apply them.
 */
package com.calvivel.app.thirds.links

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.calvivel.app.BloomApp
import com.calvivel.app.common.network.OkhttpClientMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.facebook.applinks.AppLinkData
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Resolves to the Facebook deferred target URI, or null when Facebook returns no data or no
 * target.
 */
suspend fun fetchDeferredAppLink() = suspendCoroutine<Uri?> {
    AppLinkData.fetchDeferredAppLinkData(
        BloomApp.instance
    ) { appLinkData ->
        if (appLinkData?.targetUri == null) {
            it.resume(null)
        } else {
            val uri = if (appLinkData.targetUri!!.scheme.isNullOrEmpty()) {
                // 如果 deeplink 不带 scheme，补上额外一个 scheme:https
                Uri.parse("https://" + appLinkData.targetUri)
            } else {
                appLinkData.targetUri
            }
            // The caller is resumed first; reporting and logging run afterwards in the same
            // callback.
            it.resume(uri)
            appLinkData.logFbLinkSuccess("Deferred")
            Logger.i("Facebook fetchDeferredAppLinkData:${appLinkData.targetUri} scheme:${appLinkData.targetUri!!.scheme} ${appLinkData.ref} promotionCode:${appLinkData.promotionCode} refererData:${appLinkData.refererData}  LinkData:${appLinkData.appLinkData}  argument:${appLinkData.argumentBundle}")
        }
    }
}


suspend fun parseFirebaseDeeplink(uri: Uri): Uri? {
    // Only links whose host equals this literal are resolved through Firebase; any other Uri comes
    // back unchanged without suspending.
    if (uri.host != "links.example") {
        return uri
    }
    return suspendCoroutine { continuation ->
        Logger.i("parseFirebaseDeeplink $uri")
        Firebase.dynamicLinks
            .getDynamicLink(uri)
            .addOnSuccessListener { data ->
                val deeplink = if (data != null) {
                    data.buildDeepLinkUri()
                } else null
                Logger.i("parseFirebaseDeeplink link: ${data?.link}  UtmParameters:${data?.utmParameters} deeplink:$deeplink")
                continuation.resume(deeplink)
            }
            .addOnFailureListener { e ->
                Logger.e(e, "parseFirebaseDeeplink:onFailure")
                // A lookup failure is rethrown to the caller here, whereas the Intent variant
                // below maps failure to null.
                continuation.resumeWithException(e)
            }
    }
}

/**
 * Same lookup driven by an Intent; a null result means either no dynamic link or a failed lookup.
 */
suspend fun parseFirebaseDeeplinkIntent(intent: Intent?): Uri? =
    suspendCoroutine { continuation ->
        Logger.i("parseFirebaseDeeplink $intent")
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener { data ->
                val deeplink = if (data != null) {
                    data.buildDeepLinkUri()
                } else null
                Logger.i("parseFirebaseDeeplink link: ${data?.link}  UtmParameters:${data?.utmParameters} deeplink:$deeplink")
                continuation.resume(deeplink)
            }
            // we have a dynamic link, there was an error
            .addOnFailureListener { e ->
                Logger.e(e, "parseFirebaseDeeplink:onFailure")
                continuation.resume(null)
            }
    }

// Keeps the link as is when it carries a utm_source, otherwise appends the UTM parameters to it
fun PendingDynamicLinkData.buildDeepLinkUri(): Uri? {
    val utmSource = link?.getQueryParameter("utm_source")
    val deepLinkUri = if (utmSource.isNullOrEmpty()) {
        // A null link, or one that OkHttp cannot read as an http or https URL, is returned
        // unchanged with no parameters added.
        val uriBuilder = link?.toString()?.toHttpUrlOrNull()?.newBuilder() ?: return link
        utmParameters.keySet().forEach { key ->
            uriBuilder.addQueryParameter(
                key!!,
                utmParameters.getString(key, "")
            )
        }
        Uri.parse(uriBuilder.build().toString())
    } else {
        link
    }
    return deepLinkUri
}

suspend fun resolveRedirectUri(uri: Uri) = suspendCoroutine<Uri?> {
    // The client copy has redirects turned off, so a 3xx response reaches onResponse and only the
    // first hop is read.
    OkhttpClientMgr.apiClient.newBuilder().followRedirects(false)
        .build().newCall(
            Request.Builder().url(uri.toString()).build()
        ).enqueue(
            object : Callback {
                // On a network failure the original uri is returned, so callers always get a
                // usable value.
                override fun onFailure(call: Call, e: IOException) {
                    it.resume(uri)
                    Logger.e(e, "parseEmailLink Failed")
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response body; the return inside the inline lambda leaves
                    // onResponse and skips the fallback resume below, so the continuation is
                    // resumed once.
                    response.use { res ->
                        if (res.isRedirect) {
                            val location = res.header("Location") ?: ""
                            if (location.isNotEmpty()) {
                                it.resume(Uri.parse(location))
                                return
                            }
                        }
                    }
                    // A response that is not a redirect, or has an empty Location header, yields
                    // the original uri.
                    it.resume(uri)
                }
            }
        )
}


fun AppLinkData.logFbLinkSuccess(type: String) {
    // The event is sent only when the link data carries an argument bundle.
    argumentBundle?.let { argument ->
        ECommerceReporterFacade.reportEvent(
            "FetchFBLinkSuccess",
            mapOf(
                "\$url" to targetUri.toString(),
                "arguments" to bundleToString(argument),
                "autoAppLink" to isAutoAppLink,
                "type" to type,
                "refererData" to bundleToString(refererData)
            )
        )
    }
}

/**
 * Joins entries as key=value pairs with "&", so {a=1, b=x} gives "a=1&b=x". A null bundle gives an
 * empty string, never null.
 */
fun bundleToString(bundle: Bundle?): String? {
    if (bundle == null) {
        return ""
    }
    return bundle.keySet().map { key -> "$key=${bundle[key]}" }.joinToString(separator = "&")
}
