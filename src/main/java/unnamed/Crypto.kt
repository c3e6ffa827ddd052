/*
 * Small helpers for the hex form of keys and ids, JSON string escaping and access to the secp256k1
 * library. Only the listed control characters, the quote and the backslash are escaped; other
 * control characters are written unchanged.
 */
package unnamed

import fr.acinq.secp256k1.Hex
import fr.acinq.secp256k1.Secp256k1

/** Lowercase hex of [bytes]. */
fun hexEncode(bytes: ByteArray): String = Hex.encode(bytes)

/** Bytes of a hex string; throws on odd length or a non-hex character. */
fun hexDecode(hex: String): ByteArray = Hex.decode(hex)

/**
 * Escapes a string for the NIP-01 serialization: only `"`, `\`, newline, carriage return,
 * tab, backspace and form feed are escaped; every other character is written as it is.
 */
fun escapeJson(value: String): String {
    // The eight extra characters leave room for a few escapes before the builder has to grow.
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

/** secp256k1 (fr.acinq). */
object Crypto {
    /**
     * Each read calls Secp256k1.get() rather than keeping a value in this object.
     */
    val secp256k1: Secp256k1 get() = Secp256k1.get()
}
