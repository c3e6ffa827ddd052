// The nostr primitives that the stand-ins and the tests sign and encrypt with, holding keys
// themselves: public keys, NIP-01 event ids, BIP-340 signatures and their check, NIP-44 v2
// encryption. The app signs and encrypts through the signer app and has none of these.
package standins

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import unnamed.Crypto
import unnamed.Nip44
import unnamed.Randomness
import unnamed.calcPaddedLength
import unnamed.chacha20
import unnamed.createMac
import unnamed.deriveMessageKeys
import unnamed.escapeJson
import unnamed.hexDecode
import unnamed.hexEncode
import java.security.MessageDigest
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

object Keys {
    private val secp256k1 get() = Crypto.secp256k1

    /** The 32-byte x-only public key of [secret], as hex. */
    fun publicKey(secret: ByteArray): String =
        hexEncode(secp256k1.pubKeyCompress(secp256k1.pubkeyCreate(secret)).copyOfRange(1, 33))

    /** SHA-256 over `[0,pubkey,created_at,kind,tags,content]`, as hex. */
    fun eventId(pubkey: String, createdAt: Long, kind: Int, tags: List<List<String>>, content: String): String {
        val tagsJson = tags.joinToString(",", "[", "]") { tag ->
            tag.joinToString(",", "[", "]") { "\"${escapeJson(it)}\"" }
        }
        val serialized = "[0,\"$pubkey\",$createdAt,$kind,$tagsJson,\"${escapeJson(content)}\"]"
        return hexEncode(MessageDigest.getInstance("SHA-256").digest(serialized.toByteArray(Charsets.UTF_8)))
    }

    /** BIP-340 signature of the 32-byte event id, as hex. */
    fun sign(id: String, secret: ByteArray): String =
        hexEncode(secp256k1.signSchnorr(hexDecode(id), secret, null))

    /** True when the event JSON's id is the hash of its fields and its sig verifies for its pubkey. */
    fun verifyEvent(eventJson: String): Boolean = runCatching {
        val event = Json.parseToJsonElement(eventJson).jsonObject
        fun text(name: String) = event.getValue(name).jsonPrimitive.content
        val tags = event.getValue("tags").jsonArray.map { tag -> tag.jsonArray.map { it.jsonPrimitive.content } }
        val id = eventId(
            text("pubkey"), event.getValue("created_at").jsonPrimitive.long,
            event.getValue("kind").jsonPrimitive.int, tags, text("content"),
        )
        id == text("id") && secp256k1.verifySchnorr(hexDecode(text("sig")), hexDecode(id), hexDecode(text("pubkey")))
    }.getOrDefault(false)

    /** NIP-44 v2 encryption of [plaintext] from [secret] to [recipient] (x-only hex key). */
    @OptIn(ExperimentalEncodingApi::class)
    fun encrypt(secret: ByteArray, recipient: String, plaintext: String): String {
        val nonce = ByteArray(32).also { Randomness.default.secureRandom.nextBytes(it) }
        val keys = deriveMessageKeys(Nip44.v2.hash, Nip44.v2.getConversationKey(secret, hexDecode(recipient)), nonce)
        val bytes = plaintext.toByteArray(Charsets.UTF_8)
        // NIP-44 requires a plaintext of 1 to 65535 bytes and rejects others; no such check is
        // made here, so an empty text is encrypted, and a longer one keeps only the low 16 bits of
        // its length, e.g. 65536 bytes gets the prefix 0.
        val padded = ByteArray(2 + calcPaddedLength(bytes.size).toInt())
        padded[0] = (bytes.size shr 8).toByte()
        padded[1] = bytes.size.toByte()
        bytes.copyInto(padded, 2)
        val ciphertext = chacha20(padded, keys.chachaKey, keys.chachaNonce)
        val mac = createMac(Nip44.v2.hash, keys.hmacKey).run { update(nonce); update(ciphertext); doFinal() }
        return Base64.encode(byteArrayOf(2) + nonce + ciphertext + mac)
    }
}
