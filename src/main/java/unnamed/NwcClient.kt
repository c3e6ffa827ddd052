/*
 * Parses a nostr+walletconnect URI into a peer public key, a relay URL and a 64-hex secret, and
 * then runs wallet methods as encrypted request/reply exchanges over one relay. connect() has to
 * succeed first, because it installs the "nwc" subscription whose handler, onResponse, delivers
 * the replies. request() encrypts and signs a kind-23194 event, parks a CompletableDeferred in
 * pendingRequests under the event id, publishes the event and suspends. onResponse matches a
 * reply's "e" tag to that id, decrypts it and completes the deferred. The public methods turn the
 * reply JSON into sats, statuses or errors.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import java.io.Closeable
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Nostr Wallet Connect client over a single relay.
 *
 *  - request(): an encrypted kind-23194 event goes out as EVENT, the reply
 *    (a kind-23195 event) is seen on the "nwc" subscription.
 */
class NwcClient(
    uri: String,
    private val client: OkHttpClient = OkHttpClient.Builder().build(),
    private val log: (String) -> Unit,
) : Closeable {

    /**
     * Unix time in whole seconds, used as the event's created_at.
     */
    private val clock: () -> Long = { System.currentTimeMillis() / 1000 }

    /**
     * Holds the URI's pubkey, relay URL and secret, which request and onResponse use to derive
     * keys.
     */
    private val connection: RelayConnection
    private val walletPubkey: String
    private val relay: RelayClient

    /** Pending replies keyed by the event id of the request. */
    private val pendingRequests = ConcurrentHashMap<String, CompletableDeferred<String>>()

    /** Why the relay is unreachable, or null once it is open. */
    @Volatile
    private var lastError: String? = null
    /**
     * Null before any connect attempt and after a successful one.
     */
    fun getLastError(): String? = lastError

    init {
        // The key must be exactly 64 lowercase hex characters followed by "?", and surrounding
        // whitespace is trimmed first.
        val match = uriPattern.find(uri.trim()) ?: throw NwcException("not a nostr+walletconnect URI")
        val pubkey = match.groupValues[1]
        val params = match.groupValues[2]
            .split("&")
            .mapNotNull {
                // Pairs without '=' are dropped, and the split is at the first '=' so values may
                // contain '='. For a repeated key, toMap keeps the last value.
                val eq = it.indexOf('=')
                if (eq < 0) null else it.substring(0, eq) to it.substring(eq + 1)
            }
            .toMap()
        // Only the relay value is URL-decoded, while the secret is checked exactly as written.
        val relayUrl = URLDecoder.decode(
            params["relay"] ?: throw NwcException("no relay in URI"), "UTF-8",
        )
        val secret = params["secret"] ?: throw NwcException("no secret in URI")
        if (!Pattern.compile("^[0-9a-f]{64}$").matcher(secret).matches()) throw NwcException("malformed secret")

        connection = RelayConnection(pubkey, relayUrl, secret)
        val secp = Crypto.secp256k1
        // The compressed key is 33 bytes with a leading prefix byte, and copyOfRange(1, 33) keeps
        // the 32-byte x-only key that is derived from the secret.
        walletPubkey = hexEncode(secp.pubKeyCompress(secp.pubkeyCreate(hexDecode(secret))).copyOfRange(1, 33))
        // Created here but not opened until connect().
        relay = RelayClient(relayUrl, client, null, log)
    }

    /**
     * Open the relay and wait up to 5 seconds for it to report open, then
     * subscribe to the responses. Returns false if it never opens.
     */
    fun connect(): Boolean {
        val deadline = System.currentTimeMillis() + 5_000

        lastError = null
        // onFailure is inline, so this return exits connect() itself, with lastError describing
        // the exception.
        runCatching { relay.connect() }.onFailure {
            lastError = "connect ${connection.relayUrl}: ${it.javaClass.simpleName}: ${it.message}"
            log("nwc connect failed: $lastError")
            return false
        }

        // Polls every 25 ms, which gives about 200 checks before the 5-second deadline.
        while (System.currentTimeMillis() < deadline) {
            if (relay.isOpen.get()) {
                // Matches kind-23195 events authored by the URI's pubkey and tagged "p" with
                // walletPubkey, at most 60 events.
                val sub = Subscription(
                    id = "nwc",
                    filters = listOf(
                        Filter(
                            kinds = listOf(23195),
                            authors = listOf(connection.pubkey),
                            tags = mapOf("p" to listOf(walletPubkey)),
                            limit = 60,
                        )
                    ),
                    onEvent = ::onResponse,
                )
                // Registered in relay.subscriptions under the same "nwc" id that the subscription
                // carries.
                relay.subscriptions["nwc"] = sub
                relay.subscribe(sub)
                lastError = null
                log("nwc relay open: ${connection.relayUrl}")
                return true
            }
            // The open flag is set from another thread, so it may flip at any
            // time while waiting.
            Thread.sleep(25)
        }

        // Reached only when the open flag stayed false for the whole 5 seconds.
        lastError = "relay did not open within 5s: ${connection.relayUrl}"
        log("nwc relay unreachable: ${connection.relayUrl}")
        return false
    }

    companion object {
        private val uriPattern = Regex(
            "^nostr\\+walletconnect://([0-9a-f]{64})\\?(.*)$"
        )

        /** A client connected to [uri]'s relay, or null when the URI is unusable or the relay never opens. */
        @JvmStatic
        fun connect(uri: String): NwcClient? {
            val client = try {
                NwcClient(uri) { AppLog.writeLog("I", "nwc", it) }
            } catch (e: NwcException) {
                AppLog.logError("wallet", "unusable wallet URI", e)
                return null
            }
            // On failure the client is closed, so the relay it opened is not left running.
            if (client.connect()) return client
            client.close()
            return null
        }
    }

    /**
     * Closing only closes the relay, and any requests still pending wait until they time out.
     */
    override fun close() = relay.close()

    suspend fun getBalance(): Long {
        val root = request("get_balance")
        // A wallet error is thrown as "code: message", not read as a balance of 0.
        root["error"]?.takeUnless { it.toString() == "null" }?.let {
            val error = it.jsonObject
            throw NwcException("${error["code"]?.jsonPrimitive?.content}: ${error["message"]?.jsonPrimitive?.content}")
        }
        val balanceMsats = root["result"]?.jsonObject
            ?.get("balance")?.jsonPrimitive?.content
            ?.toLongOrNull() ?: 0L
        // Integer division truncates millisats, e.g. 12_345_999 msat becomes 12_345 sats, and a
        // missing or non-numeric balance gives 0.
        return balanceMsats / 1000L
    }

    suspend fun payInvoice(invoice: String): PaymentResult {
        val response = request(
            "pay_invoice",
            JsonObject(mapOf("invoice" to JsonPrimitive(invoice))),
        )

        // Unlike getBalance, a wallet error is returned inside PaymentResult instead of being
        // thrown.
        response["error"]?.takeUnless { it.toString() == "null" }?.let {
            val error = it.jsonObject
            val code = error["code"]?.jsonPrimitive?.content
            val message = error["message"]?.jsonPrimitive?.content
            return PaymentResult(preimage = null, feeSats = 0L, error = "$code: $message")
        }

        val result = response["result"]?.jsonObject
        val preimage = result?.get("preimage")?.jsonPrimitive?.content
        // NIP-47's "fees_paid" wins over "fees", then "fee"; if none is present, the fee is 0.
        val feeMsats = (result?.get("fees_paid") ?: result?.get("fees"))?.jsonPrimitive?.content?.toLongOrNull()
            ?: result?.get("fee")?.jsonPrimitive?.content?.toLongOrNull()
            ?: 0L

        // Fees are truncated to whole sats, e.g. fees_paid 1500 msat gives feeSats 1.
        return PaymentResult(
            preimage = preimage,
            feeSats = feeMsats / 1000L,
            error = null,
        )
    }

    suspend fun lookupInvoice(paymentHash: String): InvoiceStatus {
        val response = request(
            "lookup_invoice",
            JsonObject(mapOf("payment_hash" to JsonPrimitive(paymentHash))),
        )
        // Any wallet error maps to UNKNOWN, as does a missing state.
        response["error"]?.takeUnless { it.toString() == "null" }?.let {
            return InvoiceStatus.UNKNOWN
        }
        val state = response["result"]?.jsonObject?.get("state")?.jsonPrimitive?.content
            ?: return InvoiceStatus.UNKNOWN

        // The comparison ignores case, so "SETTLED" and "settled" both map to SETTLED.
        return when (state.lowercase()) {
            "settled" -> InvoiceStatus.SETTLED
            "pending" -> InvoiceStatus.PENDING
            "failed" -> InvoiceStatus.FAILED
            else -> InvoiceStatus.UNKNOWN
        }
    }

    /**
     * One request/response exchange: encrypt + wrap + sign + send, then wait
     * until the matching reply comes back off the subscription or the timeout
     * passes.
     */
    @OptIn(ExperimentalEncodingApi::class)
    private suspend fun request(
        method: String,
        params: JsonObject = JsonObject(emptyMap()),
        timeoutMillis: Long = 30_000,
    ): JsonObject {
        // The JSON payload is {"method":…,"params":{…}}, and params defaults to an empty object.
        val content = buildJsonObject {
            put("method", method)
            put("params", params)
        }.toString()

        // Conversation key, random nonce and per-message keys
        val cipher = Nip44.v2
        // Derived from our secret and the URI's pubkey, the same pair onResponse uses to decrypt.
        val conversationKey = cipher.getConversationKey(hexDecode(connection.secret), hexDecode(connection.pubkey))
        // A fresh random 32-byte nonce for each request, and it also feeds the key derivation.
        val nonce = ByteArray(32)
        Randomness.default.secureRandom.nextBytes(nonce)
        val hash = cipher.hash
        // Yields the ChaCha20 key, the ChaCha20 nonce and the HMAC key used below.
        val keys = deriveMessageKeys(hash, conversationKey, nonce)

        // Length prefix followed by the message, zero padded
        val plaintext = content.toByteArray(Charsets.UTF_8)
        val length = plaintext.size
        check(length >= 1) { "Message is empty ($length): $content" }
        // Up to 65535 bytes the length is a 2-byte big-endian prefix. Longer messages get 6 bytes,
        // with bytes 0–1 left zero and the length in bytes 2–5. For example, a 100-byte message
        // starts 0x00 0x64.
        val prefixLength = if (length <= 65535) 2 else 6
        val paddedLength = calcPaddedLength(length) + prefixLength
        require(paddedLength <= Int.MAX_VALUE) {
            "Message is too long for this platform ($length bytes pad to $paddedLength)"
        }
        val padded = ByteArray(paddedLength.toInt())
        if (prefixLength == 2) {
            padded[0] = (length shr 8).toByte()
            padded[1] = (length and 0xff).toByte()
        } else {
            padded[2] = (length shr 24).toByte()
            padded[3] = (length shr 16).toByte()
            padded[4] = (length shr 8).toByte()
            padded[5] = (length and 0xff).toByte()
        }
        // The message follows the prefix, and the remaining bytes stay zero as padding.
        plaintext.copyInto(padded, prefixLength)

        val ciphertext = chacha20(padded, keys.chachaKey, keys.chachaNonce)
        // The tag covers the nonce followed by the ciphertext, keyed with the derived HMAC key.
        val mac = createMac(MacAlgorithm.of(hash.name), keys.hmacKey)
        mac.update(nonce)
        mac.update(ciphertext)
        val tag = mac.doFinal()
        // The payload is version byte 2, then the nonce, ciphertext and MAC tag, Base64-encoded.
        val nip44 = Base64.encode(byteArrayOf(2) + nonce + ciphertext + tag)

        val createdAt = clock()
        val tags = listOf(listOf("p", connection.pubkey), listOf("encryption", "nip44_v2"))

        // kind 23194 request → kind 23195 response
        val secp = Crypto.secp256k1
        // Derived from the secret in the same way as walletPubkey.
        val selfPubkey = hexEncode(secp.pubKeyCompress(secp.pubkeyCreate(hexDecode(connection.secret))).copyOfRange(1, 33))
        // Produces [["p","<hex>"],["encryption","nip44_v2"]], with values quoted as-is since they
        // are hex or fixed words.
        val tagsJson = tags.joinToString(",", "[", "]") { "[${it.joinToString(",") { "\"$it\"" }}]" }

        // The id is the SHA-256 of this array of the form [0, pubkey, created_at, kind, tags,
        // content]. The Schnorr signature is then made over that id with the secret and no
        // auxiliary randomness.
        val eventJson = """[0,"$selfPubkey",$createdAt,23194,$tagsJson,"${escapeJson(nip44)}"]"""
        val id = hexEncode(MessageDigest.getInstance("SHA-256").digest(eventJson.toByteArray()))
        val sig = hexEncode(secp.signSchnorr(hexDecode(id), hexDecode(connection.secret), null))

        val eventString = "{\"id\":\"$id\",\"pubkey\":\"$selfPubkey\",\"created_at\":$createdAt," +
                "\"kind\":23194,\"tags\":$tagsJson,\"content\":\"${escapeJson(nip44)}\",\"sig\":\"$sig\"}"

        // Registered before publishing, so that a reply which arrives at once still finds its
        // deferred.
        val pending = CompletableDeferred<String>()
        pendingRequests[id] = pending
        return try {
            // A rejected publish throws, and the finally block still removes the entry.
            if (!relay.publish(eventString, id)) throw NwcException("relay rejected the request")
            // Throws TimeoutCancellationException if no reply completes the deferred within the
            // timeout, 30 s by default.
            val reply = withTimeout(timeoutMillis) { pending.await() }
            Json.parseToJsonElement(reply).jsonObject
        } finally {
            // Removing the entry on success, failure or timeout keeps pendingRequests from
            // growing.
            pendingRequests.remove(id)
        }
    }

    private fun onResponse(message: String) {
        val event = Json.parseToJsonElement(message).jsonObject
        // The request id is the second element of the first "e" tag that has at least two
        // elements.
        val requestId = event["tags"]?.jsonArray
            ?.map { tag -> tag.jsonArray.map { it.jsonPrimitive.content } }
            ?.firstOrNull { it.size >= 2 && it[0] == "e" }?.get(1)
        // Events without an "e" tag, or with an id that is no longer pending, are ignored.
        val pending = if (requestId != null) pendingRequests[requestId] else null
        if (pending != null) {
            // A decryption failure completes the deferred exceptionally, so the awaiting request
            // throws instead of waiting out the timeout.
            runCatching {
                val plaintext = nip44Decrypt(
                    recipient = hexDecode(connection.secret),
                    sender = hexDecode(connection.pubkey),
                    payload = event["content"]?.jsonPrimitive?.content.orEmpty(),
                )
                // complete returns false on an already-completed deferred, so a duplicate reply
                // has no effect.
                pending.complete(plaintext)
            }.onFailure { pending.completeExceptionally(it) }
        }
    }
}
