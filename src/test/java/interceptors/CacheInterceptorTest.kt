/*
 * Checks the cache interceptor's fetch strategies against a fake server, with the disk cache in a
 * fresh temporary folder for each test. Each request carries its strategy and a cache key in
 * headers. The fake server is the last interceptor in the chain: it answers 200 with the current
 * body, or throws IOException when body is null. A test turns the network off by clearing body,
 * and counts how many requests got past the cache.
 */
package interceptors

import org.robolectric.RuntimeEnvironment
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CacheInterceptorTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** The server: answers with [body], or fails when it is null; counts the calls that reach it. */
    private var body: String? = null
    private var calls = 0
    private var sentStrategyHeader: String? = null

    /**
     * Lazy because the temporary folder's root exists only after the rule has run before the test,
     * so building the client at construction would ask for the root too early.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .addInterceptor(CacheInterceptor(HttpDiskCache(folder.root, 1_000_000), RuntimeEnvironment.getApplication()))
            .addInterceptor(Interceptor { chain ->
                calls++
                sentStrategyHeader = chain.request().header("HTTP-CACHE-FETCH-STRATEGY")
                // A null body stands for no network; the interceptor under test sees this
                // IOException as a failed call.
                val text = body ?: throw IOException("offline")
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(text.toResponseBody(null)).build()
            })
            .build()
    }

    private fun get(strategy: String): Response = client.newCall(
        Request.Builder().url("https://api.example/home").header("HTTP-CACHE-FETCH-STRATEGY", strategy)
            .header("HTTP-CACHE-KEY", "home.cfg").build()
    ).execute()

    @Test
    fun networkFirstFallsBackToTheLastGoodResponse() {
        body = "v1"
        assertEquals("v1", get("NETWORK_FIRST").body!!.string())
        // The strategy header is for the cache interceptor only; the test expects it to be removed
        // before the request reaches the server.
        assertNull(sentStrategyHeader)
        body = null
        // With the network off, this call still reaches the server (calls becomes 2), and after
        // that call fails it gets the cached v1.
        assertEquals("v1", get("NETWORK_FIRST").body!!.string())
        assertEquals(2, calls)
    }

    @Test
    fun cacheStrategiesServeTheCacheWithoutTheNetwork() {
        // The cache is still empty and no network is allowed, so the expected answer is 504, and
        // the server is not called.
        assertEquals(504, get("CACHE_ONLY").code)
        body = "v1"
        assertEquals("v1", get("CACHE_FIRST").body!!.string())
        body = "v2"
        // The cached v1 wins over the server's v2, and calls stays at 1 through both cache reads.
        assertEquals("v1", get("CACHE_FIRST").body!!.string())
        assertEquals("v1", get("CACHE_ONLY").body!!.string())
        assertEquals(1, calls)
        // NETWORK_ONLY bypasses the cached v1 and returns the server's current body.
        assertEquals("v2", get("NETWORK_ONLY").body!!.string())
    }
}
