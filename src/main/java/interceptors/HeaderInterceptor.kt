/*
 * Adds a fixed list of headers to each request.
 */
package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the given headers to every request. */
class HeaderInterceptor(private val headers: List<Pair<String, String>>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // `header()` replaces values of the same name, so a later pair wins.
        headers.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
