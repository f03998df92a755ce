/*
 * Reads per-request caching directives from three control headers, strips them, and answers from
 * the network, the disk cache or a bundled asset. `intercept` picks the path. `network` forwards
 * the request and, on success, buffers the body into the cache before rebuilding the response.
 * `cached` builds a synthetic 200 from the cache or the asset, and `unsatisfiable` builds a 504.
 * The one `HttpDiskCache` is shared across all calls.
 */
package interceptors

import android.content.Context
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * Serves a request by the [FetchStrategy] named in its `HTTP-CACHE-FETCH-STRATEGY` header, keeping
 * successful bodies in [cache] under `HTTP-CACHE-KEY` (else the URL). Where nothing is cached, the
 * app asset named by `HTTP-CACHE-ASSERT-RESOURCE` stands in for the cache.
 */
class CacheInterceptor(private val cache: HttpDiskCache, private val app: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // The name must match an enum constant exactly. An absent or unknown name falls back to
        // NETWORK_ONLY.
        val strategy = original.header(STRATEGY)
            ?.let { name -> FetchStrategy.values().firstOrNull { it.name == name } }
            ?: FetchStrategy.NETWORK_ONLY
        val key = original.header(KEY) ?: original.url.toString()
        val asset = original.header(ASSET)
        // The control headers are read first, then removed, so they never reach the server.
        val request = original.newBuilder().removeHeader(STRATEGY).removeHeader(KEY).removeHeader(ASSET).build()

        return when (strategy) {
            FetchStrategy.NETWORK_ONLY -> chain.proceed(request)
            FetchStrategy.CACHE_ONLY -> cached(request, key, asset) ?: unsatisfiable(request)
            FetchStrategy.CACHE_FIRST -> cached(request, key, asset) ?: network(chain, request, key)
            FetchStrategy.NETWORK_FIRST -> {
                val response = try {
                    network(chain, request, key)
                } catch (e: IOException) {
                    // This `return` leaves intercept. When the network throws, a cached copy is
                    // served, or else the original exception is rethrown.
                    return cached(request, key, asset) ?: throw e
                }
                // On a non-success status, a cached copy replaces the response and the failed one
                // is closed. With no copy, the failed response is passed on.
                if (response.isSuccessful) response
                else cached(request, key, asset)?.also { response.close() } ?: response
            }
        }
    }

    private fun network(chain: Interceptor.Chain, request: Request, key: String): Response {
        val response = chain.proceed(request)
        // Error responses are never stored, so they cannot overwrite a good copy.
        if (!response.isSuccessful) return response
        val body = response.body ?: return response
        val contentType = body.contentType()
        // `bytes()` consumes the body, so a fresh body is rebuilt from the buffered array.
        val bytes = body.bytes()
        cache.put(key, bytes)
        return response.newBuilder().body(bytes.toResponseBody(contentType)).build()
    }

    private fun cached(request: Request, key: String, asset: String?): Response? {
        // The cache wins over the asset. A failed asset read counts as nothing cached.
        val bytes = cache.get(key)
            ?: asset?.let { runCatching { app.assets.open(it).use { s -> s.readBytes() } }.getOrNull() }
            ?: return null
        // The synthetic response is always 200 with a JSON type, whatever type the stored body
        // had.
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(bytes.toResponseBody(JSON))
            .build()
    }

    private fun unsatisfiable(request: Request): Response =
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(504)
            .message("Unsatisfiable Request (cache only)")
            .body(ByteArray(0).toResponseBody(null))
            .build()

    private companion object {
        const val STRATEGY = "HTTP-CACHE-FETCH-STRATEGY"
        const val KEY = "HTTP-CACHE-KEY"
        const val ASSET = "HTTP-CACHE-ASSERT-RESOURCE"
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    }
}
