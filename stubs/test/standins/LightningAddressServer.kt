// Stand-in for a lightning-address (LNURL-pay, LUD-06/16, NIP-57) server: HTTPS on 127.0.0.1 on
// OkHttp's MockWebServer, with a certificate from okhttp-tls that [clientCertificates] trusts.
// `/.well-known/lnurlp/<name>` gives the pay parameters; the callback checks the amount against
// them and the zap request's signature, and answers a signed BOLT11 invoice (regtest) for the
// requested amount with a fresh payment hash and the zap request's description hash.
package standins

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import unnamed.Crypto
import java.io.Closeable
import java.net.InetAddress
import java.security.MessageDigest
import java.security.SecureRandom

class LightningAddressServer(
    private val minSendable: Long = 1_000L,
    private val maxSendable: Long = 100_000_000L,
) : Closeable {
    private val server = MockWebServer()
    private val random = SecureRandom()
    private val nodeKey = ByteArray(32).also(random::nextBytes)
    private val nostrKey = ByteArray(32).also(random::nextBytes)
    private val root = HeldCertificate.Builder().certificateAuthority(0).build()

    /** What the server adds to every invoice, in msat: a misbehaving server when not 0. */
    @Volatile var surchargeMsat = 0L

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
                put("nostrPubkey", Crypto.publicKey(nostrKey))
                put("commentAllowed", 0)
            }
            segments.size == 3 && segments[0] == "lnurlp" && segments[1] == "callback" -> {
                val amount = url.queryParameter("amount")?.toLongOrNull()
                val zap = url.queryParameter("nostr")
                when {
                    amount == null || amount < minSendable || amount > maxSendable -> error("amount out of range")
                    zap != null && !Crypto.verifyEvent(zap) -> error("invalid zap request")
                    else -> buildJsonObject {
                        put("pr", invoice(amount + surchargeMsat, sha256((zap ?: segments[2]).toByteArray())))
                        put("routes", kotlinx.serialization.json.JsonArray(emptyList()))
                    }
                }
            }
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    private fun error(reason: String) = buildJsonObject { put("status", "ERROR"); put("reason", reason) }

    /** A BOLT11 invoice on regtest for [msat], signed by this server's node key. */
    private fun invoice(msat: Long, descriptionHash: ByteArray): String {
        val hrp = if (msat % 100 == 0L) "lnbcrt${msat / 100}n" else "lnbcrt${msat * 10}p"
        val data = ArrayList<Int>()
        val now = System.currentTimeMillis() / 1000
        for (i in 6 downTo 0) data.add(((now shr (5 * i)) and 31).toInt())
        tagged(data, 1, sha256(ByteArray(32).also(random::nextBytes)))
        tagged(data, 23, descriptionHash)
        val secp = Crypto.secp256k1
        val message = sha256(hrp.toByteArray() + toBytes(data))
        val signature = secp.sign(message, nodeKey)
        val pubkey = secp.pubkeyCreate(nodeKey)
        val recid = (0..3).first { runCatching { secp.ecdsaRecover(signature, message, it).contentEquals(pubkey) }.getOrDefault(false) }
        data.addAll(toGroups(signature + recid.toByte()))
        val checksum = polymod(expand(hrp) + data + List(6) { 0 }) xor 1
        for (i in 5 downTo 0) data.add((checksum shr (5 * i)) and 31)
        return hrp + "1" + data.joinToString("") { CHARSET[it].toString() }
    }

    private fun tagged(data: MutableList<Int>, type: Int, bytes: ByteArray) {
        val groups = toGroups(bytes)
        data.add(type); data.add(groups.size / 32); data.add(groups.size % 32)
        data.addAll(groups)
    }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

    private fun toGroups(bytes: ByteArray): List<Int> {
        val out = ArrayList<Int>()
        var acc = 0
        var bits = 0
        for (b in bytes) {
            acc = (acc shl 8) or (b.toInt() and 0xff)
            bits += 8
            while (bits >= 5) { bits -= 5; out.add((acc shr bits) and 31) }
        }
        if (bits > 0) out.add((acc shl (5 - bits)) and 31)
        return out
    }

    private fun toBytes(groups: List<Int>): ByteArray {
        val out = ArrayList<Byte>()
        var acc = 0
        var bits = 0
        for (g in groups) {
            acc = (acc shl 5) or g
            bits += 5
            if (bits >= 8) { bits -= 8; out.add(((acc shr bits) and 0xff).toByte()) }
        }
        if (bits > 0) out.add(((acc shl (8 - bits)) and 0xff).toByte())
        return out.toByteArray()
    }

    private fun expand(hrp: String) = hrp.map { it.code shr 5 } + 0 + hrp.map { it.code and 31 }

    private fun polymod(values: List<Int>): Int {
        val gen = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)
        var chk = 1
        for (v in values) {
            val top = chk ushr 25
            chk = ((chk and 0x1ffffff) shl 5) xor v
            for (j in 0 until 5) if ((top shr j) and 1 == 1) chk = chk xor gen[j]
        }
        return chk
    }

    private companion object {
        const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
    }
}
