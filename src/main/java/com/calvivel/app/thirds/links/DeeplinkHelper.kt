package com.calvivel.app.thirds.links

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.calvivel.app.BloomApp
import com.calvivel.app.common.network.OkhttpClientMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun fetchDeferredAppLink() = suspendCoroutine<Uri?> {
    l5.a_2.g(
        BloomApp.instance
    ) { appLinkData ->
        if (appLinkData?.o() == null) {
            it.resume(null)
        } else {
            val uri = if (appLinkData.o()!!.scheme.isNullOrEmpty()) {
                // 如果 deeplink 不带 scheme，补上额外一个 scheme:https
                Uri.parse("https://" + appLinkData.o())
            } else {
                appLinkData.o()
            }
            it.resume(uri)
            appLinkData.logFbLinkSuccess("Deferred")
            dd.Logger.i("Facebook fetchDeferredAppLinkData:${appLinkData.o()} scheme:${appLinkData.o()!!.scheme} ${appLinkData.m()} promotionCode:${appLinkData.l()} refererData:${appLinkData.n()}  LinkData:${appLinkData.i()}  argument:${appLinkData.k()}")
        }
    }
}


suspend fun parseFirebaseDeeplink(uri: Uri): Uri? {
    if (uri.host != "links.example") {
        return uri
    }
    return suspendCoroutine { continuation ->
        dd.Logger.i("parseFirebaseDeeplink $uri")
        y8.a_2.a(m9.a_2.a)
            .b(uri)
            .f { data ->
                val deeplink = if (data != null) {
                    data.buildDeepLinkUri()
                } else null
                dd.Logger.i("parseFirebaseDeeplink link: ${data?.a()}  UtmParameters:${data?.b()} deeplink:$deeplink")
                continuation.resume(deeplink)
            }
            .d { e ->
                dd.Logger.j(e, "parseFirebaseDeeplink:onFailure")
                continuation.resumeWithException(e)
            }
    }
}

suspend fun parseFirebaseDeeplink(intent: Intent): Uri? =
    suspendCoroutine { continuation ->
        dd.Logger.i("parseFirebaseDeeplink $intent")
        y8.a_2.a(m9.a_2.a)
            .a(intent)
            .f { data ->
                val deeplink = if (data != null) {
                    data.buildDeepLinkUri()
                } else null
                dd.Logger.i("parseFirebaseDeeplink link: ${data?.a()}  UtmParameters:${data?.b()} deeplink:$deeplink")
                continuation.resume(deeplink)
            }
            // we have a dynamic link, there was an error
            .d { e ->
                dd.Logger.j(e, "parseFirebaseDeeplink:onFailure")
                continuation.resume(null)
            }
    }

// Keeps the link as is when it carries a utm_source, otherwise appends the UTM parameters to it
fun w8.b_2.buildDeepLinkUri(): Uri? {
    val utmSource = a()?.getQueryParameter("utm_source")
    val deepLinkUri = if (utmSource.isNullOrEmpty()) {
        val uriBuilder = a().toString().toHttpUrl().newBuilder()
        b().keySet().forEach { key ->
            uriBuilder.addQueryParameter(
                key!!,
                b().getString(key, "")
            )
        }
        Uri.parse(uriBuilder.build().toString())
    } else {
        a()
    }
    return deepLinkUri
}

suspend fun resolveRedirectUri(uri: Uri) = suspendCoroutine<Uri?> {
    OkhttpClientMgr.apiClient.newBuilder().followRedirects(false)
        .build().newCall(
            Request.Builder().url(uri.toString()).build()
        ).enqueue(
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    it.resume(uri)
                    dd.Logger.j(e, "parseEmailLink Failed")
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isRedirect) {
                        val location = response.header("Location") ?: ""
                        if (location.isNotEmpty()) {
                            it.resume(Uri.parse(location))
                            return
                        }
                    }
                    it.resume(uri)
                }
            }
        )
}


fun l5.a_2.logFbLinkSuccess(type: String) {
    k()?.let { argument ->
        ECommerceReporterFacade.reportEvent(
            "FetchFBLinkSuccess",
            mapOf(
                "\$url" to o().toString(),
                "arguments" to bundleToString(argument),
                "autoAppLink" to p(),
                "type" to type,
                "refererData" to bundleToString(n())
            )
        )
    }
}

fun bundleToString(bundle: Bundle?): String? {
    if (bundle == null) {
        return ""
    }
    return bundle.keySet().map { key -> "$key=${bundle[key]}" }.joinToString(separator = "&")
}
