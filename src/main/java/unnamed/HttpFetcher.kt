/*
 * Builds LUD-16 pay addresses and fetches them as text over OkHttp, turning every error into a
 * failed Result. For the local name alice, the address is the scheme, then the domain, then
 * /.well-known/lnurlp/alice.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * The LNURL requests of LightningPayer over the shared HTTP client. [scheme] is "https" on a
 * phone; lnurlpUrlBuilder puts it before the address's domain (host and port).
 */
class HttpFetcher(private val client: OkHttpClient, private val scheme: String = "https") {

    /** LUD-16: the pay-parameters address of the lightning address local@domain. */
    fun lnurlpUrlBuilder(local: String, domain: String): String = "$scheme://$domain/.well-known/lnurlp/$local"

    /** Fetches [url] as text; failures are returned as a failed Result. */
    fun fetchJson(url: String): Result<String> {
        // Every failure comes back as a failure instead of being thrown, including a status
        // outside 200..299 and a missing body.
        return runCatching {
            val request = Request.Builder().url(url).header("user-agent", "branonor/0.1").build()
            // The timeout is set on a builder from the shared client, and a new client is built
            // from that builder for this request.
            val timed = client.newBuilder().callTimeout(10L, TimeUnit.SECONDS).build()
            // use closes the response and its body, whether the body was read or an exception left
            // the block.
            timed.newCall(request).execute().use { response ->
                val code = response.code
                // Any code outside 200 to 299, such as 301 or 404, fails the Result with the code
                // in its message.
                if (200 > code || code >= 300) {
                    throw IllegalStateException("HTTP $code")
                }
                val responseBody = response.body ?: throw IllegalStateException("empty body")
                responseBody.string()
            }
        }
    }
}
