/*
 * Keeps cookies in memory only, shared by all calls of the client that owns the jar, with every
 * access synchronized on the list. Saving replaces any stored cookie that has the same name,
 * domain and path. Loading returns the cookies that match the URL. Expired entries are purged only
 * on API 24 and above.
 */
package com.calvivel.app.common.network

import android.os.Build
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.stream.Collectors

class SimpleOkHttpCookieJar : CookieJar {

    private val cookies = mutableListOf<Cookie>()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        synchronized(cookies) {
            // removeIf and streams need API 24, so older devices take a plain loop that filters
            // without purging.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val matchedCookieList = mutableListOf<Cookie>()
                cookies.forEach {
                    if (it.matches(url)) {
                        //find matched cookie
                        matchedCookieList.add(it)
                    }
                }
                return matchedCookieList
            } else {
                cookies.removeIf {
                    it.expiresAt < System.currentTimeMillis()
                }
                return cookies.stream().filter {
                    it.matches(url)
                }.collect(Collectors.toList())
            }
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        synchronized(this.cookies) {
            // A new cookie with the same name, domain and path as an old one replaces it; other
            // cookies accumulate.
            this.cookies.removeAll { old ->
                cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path }
            }
            this.cookies.addAll(cookies)
        }
    }
}
