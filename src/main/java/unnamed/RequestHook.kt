/*
 * Rewrites each outgoing request with a fixed User-Agent, replacing any existing one, before
 * passing it on.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** The interceptor of the shared HTTP client (kind 2): names the app in every request it sends. */
class RequestHook(@JvmField val kind: Byte) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", "branonor-android/0.9.2").build())
}
