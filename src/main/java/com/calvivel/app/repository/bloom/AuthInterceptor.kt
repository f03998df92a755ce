/*
 * OkHttp interceptor that gives each outgoing request AccountMgr's backend token as its
 * Authorization header, unless the request already carries one, which is then kept.
 */
package com.calvivel.app.repository.bloom

import com.calvivel.app.repository.account.AccountMgr
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newBuilder = request.newBuilder()
        if (chain.request().header("Authorization") == null) {
            newBuilder.header("Authorization", AccountMgr.getBackendToken())
        }
        val build = newBuilder.build()
        return chain.proceed(build)
    }

}
