// Stand-in for a lightning-address (LNURL-pay, LUD-06/16, NIP-57) server: HTTPS on 127.0.0.1 on
// OkHttp's MockWebServer, with a certificate from okhttp-tls that [clientCertificates] trusts.
// `/.well-known/lnurlp/<name>` gives the pay parameters; the callback checks the amount against
// them and the zap request's signature, and answers a BOLT11 invoice for the requested amount
// from the Lightning stand-in's payee node (so that the NWC wallet stand-in can settle it).
package standins

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.Closeable
import java.net.InetAddress
import java.security.SecureRandom

class LightningAddressServer(
    private val minSendable: Long = 1_000L,
    private val maxSendable: Long = 100_000_000L,
) : Closeable {
    private val server = MockWebServer()
    private val nostrKey = ByteArray(32).also(SecureRandom()::nextBytes)
    private val root = HeldCertificate.Builder().certificateAuthority(0).build()

    /** What the server adds to every invoice, in sats: a misbehaving server when not 0. */
    @Volatile var surchargeSats = 0L

    /** Trusts this server's certificate: give it to the client's sslSocketFactory. */
    val clientCertificates: HandshakeCertificates =
        HandshakeCertificates.Builder().addTrustedCertificate(root.certificate).build()

    /** host:port, the domain part of this server's lightning addresses. */
    val domain: String

    init {
        val cert = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").signedBy(root).build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(cert, root.certificate).build().sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        domain = "127.0.0.1:${server.port}"
    }

    fun address(name: String) = "$name@$domain"

    /**
     * Makes this JVM trust the server, as a test phone trusts an installed CA: a trust store with
     * the root certificate becomes the default for HTTPS clients built from now on.
     */
    fun trustOnThisMachine() {
        val store = java.security.KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("lightning-address-stand-in", root.certificate)
        }
        val file = java.io.File.createTempFile("trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "changeit".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    }

    override fun close() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val segments = url.pathSegments
        val body = when {
            segments.size == 3 && segments[0] == ".well-known" && segments[1] == "lnurlp" -> buildJsonObject {
                put("tag", "payRequest")
                put("callback", "https://$domain/lnurlp/callback/${segments[2]}")
                put("minSendable", minSendable)
                put("maxSendable", maxSendable)
                put("metadata", "[[\"text/plain\",\"zap ${segments[2]}\"]]")
                put("allowsNostr", true)
                put("nostrPubkey", Keys.publicKey(nostrKey))
                put("commentAllowed", 0)
            }
            segments.size == 3 && segments[0] == "lnurlp" && segments[1] == "callback" -> {
                val amount = url.queryParameter("amount")?.toLongOrNull()
                val zap = url.queryParameter("nostr")
                when {
                    amount == null || amount < minSendable || amount > maxSendable -> error("amount out of range")
                    // Only the id and signature of the zap request are checked here; NIP-57 also
                    // has the server check that it is kind 9734, that it has tags, exactly one p
                    // tag and at most one e tag, and that any amount tag equals the amount query
                    // parameter.
                    zap != null && !Keys.verifyEvent(zap) -> error("invalid zap request")
                    else -> buildJsonObject {
                        put("pr", Lightning.invoice(amount / 1000 + surchargeSats))
                        put("routes", JsonArray(emptyList()))
                    }
                }
            }
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    private fun error(reason: String) = buildJsonObject { put("status", "ERROR"); put("reason", reason) }
}
