// Stand-in for a Nostr Wallet Connect (NIP-47) wallet service: a client of the relay at relayUrl
// that takes the kind-23194 requests addressed to its key, decrypts them (NIP-44 v2) and publishes
// kind-23195 responses (tags e = the request, p = the client), against an in-memory balance in msat:
// get_balance; pay_invoice, which pays only an invoice that decodes (InvoiceParser) and that the
// balance covers, over the Lightning stand-in; lookup_invoice of the payments it made.
// Only the client key of its one connection (uri) is served. When the relay closes the connection,
// it connects again.
package standins

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import unnamed.InvoiceParser
import unnamed.Randomness
import unnamed.escapeJson
import unnamed.hexDecode
import unnamed.hexEncode
import unnamed.nip44Decrypt
import java.io.Closeable
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class NwcWallet(relayUrl: String, @Volatile var balanceMsat: Long, private val feeMsat: Long = 0) : Closeable {
    private val secret = ByteArray(32).also { Randomness.default.secureRandom.nextBytes(it); it[0] = 1 }
    private val clientSecret = ByteArray(32).also { Randomness.default.secureRandom.nextBytes(it); it[0] = 1 }
    private val pubkey = Keys.publicKey(secret)
    private val clientPubkey = Keys.publicKey(clientSecret)
    private val payments = ConcurrentHashMap<String, JsonObject>()
    private val http = OkHttpClient()
    @Volatile private lateinit var socket: WebSocket
    @Volatile private var closed = false

    /** The connection string a user pastes into the app. */
    val uri = "nostr+walletconnect://$pubkey?relay=${URLEncoder.encode(relayUrl, "UTF-8")}&secret=${hexEncode(clientSecret)}"

    /**
     * The wallet never publishes the kind-13194 info event that NIP-47 has a wallet service post
     * to list the methods it supports.
     */
    init {
        listen(relayUrl).await(5, TimeUnit.SECONDS)
    }

    /** Subscribes to the requests; when the relay closes the connection, connects again. */
    private fun listen(relayUrl: String): CountDownLatch {
        val listening = CountDownLatch(1)
        socket = http.newWebSocket(Request.Builder().url(relayUrl).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = Json.parseToJsonElement(text).jsonArray
                when (message[0].jsonPrimitive.content) {
                    "EOSE" -> listening.countDown()
                    "EVENT" -> runCatching { answer(message[2].jsonObject) }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                if (!closed) listen(relayUrl)
            }
        })
        socket.send("[\"REQ\",\"nwc-service\",{\"kinds\":[23194],\"#p\":[\"$pubkey\"]}]")
        return listening
    }

    override fun close() {
        closed = true
        socket.close(1000, null)
        http.dispatcher.executorService.shutdown()
    }

    /**
     * An expiration tag on the request is not read, so expired requests are answered too, whereas
     * NIP-47 has the service ignore them.
     */
    private fun answer(request: JsonObject) {
        val author = request.getValue("pubkey").jsonPrimitive.content
        val body = Json.parseToJsonElement(nip44Decrypt(secret, hexDecode(author), request.getValue("content").jsonPrimitive.content)).jsonObject
        val method = body.getValue("method").jsonPrimitive.content
        val params = body["params"]?.jsonObject ?: JsonObject(emptyMap())
        val reply = if (author != clientPubkey) error(method, "UNAUTHORIZED", "no wallet connected for this key") else when (method) {
            "get_balance" -> result(method) { put("balance", balanceMsat) }
            "pay_invoice" -> pay(params["invoice"]?.jsonPrimitive?.content.orEmpty())
            "lookup_invoice" -> payments[params["payment_hash"]?.jsonPrimitive?.content]
                ?.let { JsonObject(mapOf("result_type" to JsonPrimitive(method), "result" to it)) }
                ?: error(method, "NOT_FOUND", "no such payment")
            else -> error(method, "NOT_IMPLEMENTED", "unknown method $method")
        }
        val tags = listOf(listOf("e", request.getValue("id").jsonPrimitive.content), listOf("p", author))
        val content = encrypt(author, reply.toString())
        val createdAt = System.currentTimeMillis() / 1000
        val id = Keys.eventId(pubkey, createdAt, 23195, tags, content)
        val tagsJson = tags.joinToString(",", "[", "]") { t -> t.joinToString(",", "[", "]") { "\"$it\"" } }
        socket.send("[\"EVENT\",{\"id\":\"$id\",\"pubkey\":\"$pubkey\",\"created_at\":$createdAt,\"kind\":23195," +
            "\"tags\":$tagsJson,\"content\":\"${escapeJson(content)}\",\"sig\":\"${Keys.sign(id, secret)}\"}]")
    }

    @Synchronized
    private fun pay(invoice: String): JsonObject {
        val decoded = InvoiceParser.parse(invoice)
        val hash = decoded?.paymentHash
        val amountMsat = (decoded?.amount ?: return error("pay_invoice", "OTHER", "invoice does not decode")) * 1000
        if (hash == null) return error("pay_invoice", "OTHER", "invoice has no payment hash")
        if (payments[hash]?.get("state")?.jsonPrimitive?.content == "settled") return error("pay_invoice", "OTHER", "invoice already paid")
        if (amountMsat + feeMsat > balanceMsat) return error("pay_invoice", "INSUFFICIENT_BALANCE", "balance too low")
        val preimage = Lightning.settle(hash) ?: return error("pay_invoice", "PAYMENT_FAILED", "no route to the payee")
        balanceMsat -= amountMsat + feeMsat
        payments[hash] = buildJsonObject {
            put("type", "outgoing"); put("state", "settled"); put("invoice", invoice); put("payment_hash", hash)
            put("preimage", preimage); put("amount", amountMsat); put("fees_paid", feeMsat)
        }
        return result("pay_invoice") { put("preimage", preimage); put("fees_paid", feeMsat) }
    }

    private fun result(method: String, fill: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit) =
        buildJsonObject { put("result_type", method); put("result", buildJsonObject(fill)) }

    private fun error(method: String, code: String, message: String) =
        buildJsonObject { put("result_type", method); put("error", buildJsonObject { put("code", code); put("message", message) }) }

    private fun encrypt(recipient: String, text: String) = Keys.encrypt(secret, recipient, text)
}
