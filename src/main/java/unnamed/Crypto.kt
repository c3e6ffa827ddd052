package unnamed

import fr.acinq.secp256k1.Hex
import fr.acinq.secp256k1.Secp256k1
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.int
import java.security.MessageDigest

/** Lowercase hex of [bytes]. */
fun hexEncode(bytes: ByteArray): String = Hex.encode(bytes)

/** Bytes of a hex string; throws on odd length or a non-hex character. */
fun hexDecode(hex: String): ByteArray = Hex.decode(hex)

/**
 * Escapes a string for the NIP-01 serialization: only `"`, `\`, newline, carriage return,
 * tab, backspace and form feed are escaped; every other character is written as it is.
 */
fun escapeJson(value: String): String {
    val out = StringBuilder(value.length + 8)
    for (c in value) {
        when (c) {
            '"' -> out.append("\\\"")
            '\\' -> out.append("\\\\")
            '\n' -> out.append("\\n")
            '\r' -> out.append("\\r")
            '\t' -> out.append("\\t")
            '\b' -> out.append("\\b")
            '\u000c' -> out.append("\\f")
            else -> out.append(c)
        }
    }
    return out.toString()
}

/** secp256k1 (fr.acinq) and the NIP-01 event id and Schnorr signature built on it. */
object Crypto {
    val secp256k1: Secp256k1 get() = Secp256k1.get()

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
}
