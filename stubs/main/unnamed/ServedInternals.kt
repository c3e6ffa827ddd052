// Stand-in: compile-only declarations of OkHttp and Okio internals that the minified build merged
// into src/main/java/unnamed (PolicyKind's socket-adapter factory, cipher-suite cache and ByteString
// factories), where the served okhttp 4.12 / okio jars keep them internal or private. No job
// reaches them; the served types are used where they are public.
package unnamed

import javax.net.ssl.SSLSocket

typealias SocketAdapter = okhttp3.internal.platform.android.SocketAdapter
typealias AndroidSocketAdapter = okhttp3.internal.platform.android.AndroidSocketAdapter

/** DeferredSocketAdapter.Factory under the names the merged class overrides. */
interface SocketAdapterFactory {
    fun isConscryptSocket(sslSocket: SSLSocket): Boolean
    fun getPlatformDelegate(sslSocket: SSLSocket): SocketAdapter
}

/** okhttp3.CipherSuite with its (private) constructor and cache. */
class CipherSuite(@JvmField val javaName: String) {
    companion object {
        /**
         * The map starts empty and nothing here fills it, whereas okhttp's companion adds each
         * declared suite constant as that constant is created.
         */
        @JvmField val INSTANCES: MutableMap<String, CipherSuite> = LinkedHashMap()
    }
}

/** okio's internal ByteString(data) constructor. */
fun ByteString(data: ByteArray): okio.ByteString = TODO()

/** okio's internal utf8 cache of a ByteString. */
var okio.ByteString.utf8: String?
    get() = TODO()
    set(value) = TODO()

object HexDigits {
    @JvmStatic fun decodeHexDigit(c: Char): Int = TODO()
}

object RangeChecks {
    @JvmStatic fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long): Unit = TODO()
}
