/*
 * Signs every outgoing BytePlus request. It adds the tenant id, a timestamp in seconds, a nanoTime
 * nonce and a random request id. It then hashes the token, the UTF-8 body, the tenant id, the
 * timestamp and the nonce into a Tenant-Signature header.
 */
package com.calvivel.app.repository.byteplus

import com.calvivel.app.common.util.Md5Utils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.util.UUID

class TenantSignInterceptor : Interceptor {
    private val tenantId = "YOUR_TENANT_ID"
    private val token = "YOUR_TENANT_TOKEN"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        requestBuilder.addHeader("Tenant-Id", tenantId)
        // The timestamp and nonce are created once and used both in the headers and in the
        // signature, so the two match.
        val ts = (System.currentTimeMillis() / 1000).toString()
        requestBuilder.addHeader("Tenant-Ts", ts)
        val nonce = System.nanoTime().toString()
        requestBuilder.addHeader("Tenant-Nonce", nonce)
        requestBuilder.addHeader("Request-Id", UUID.randomUUID().toString())

        // The whole body is copied into a buffer to be signed, and a request with no body throws
        // here.
        val requestBody = Buffer().let {
            chain.request().body!!.writeTo(it)
            it.snapshot().utf8()
        }
        // This order of parts feeds the hash, so changing it changes every signature.
        val signMsg = listOf(token, requestBody, tenantId, ts, nonce)
        val signature = Md5Utils.sha256(*signMsg.toTypedArray())
        requestBuilder.addHeader("Tenant-Signature", signature)
        val newRequest: Request = requestBuilder.build()
        return chain.proceed(newRequest)
    }
}
