/*
 * Decrypts NIP-44 version 2 payloads. nip44Decrypt checks size and version, then derives a
 * conversation key by HMAC-SHA256 over an ECDH x coordinate. It expands that key with the message
 * nonce into a ChaCha20 key, a ChaCha20 nonce and an HMAC key, verifies the MAC over nonce and
 * ciphertext, then decrypts and strips the length-prefixed padding. The helpers keep no state
 * between calls.
 */
package unnamed

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/** HMAC algorithms by name; [jcaName] is the javax.crypto name. */
enum class MacAlgorithm(val jcaName: String) {
    SHA256("HmacSHA256");

    companion object {
        /**
         * valueOf throws IllegalArgumentException for any name other than SHA256.
         */
        fun of(name: String): MacAlgorithm = valueOf(name)
    }
}

/** A MAC keyed with [key]. */
fun createMac(algorithm: MacAlgorithm, key: ByteArray): Mac =
    Mac.getInstance(algorithm.jcaName).apply { init(SecretKeySpec(key, algorithm.jcaName)) }

/** Where nonces come from. */
class Randomness(val secureRandom: SecureRandom) {
    companion object {
        val default = Randomness(SecureRandom())
    }
}

/** NIP-44 encryption versions. */
object Nip44 {
    val v2 = V2

    object V2 {
        val hash = MacAlgorithm.SHA256
        private val salt = "nip44-v2".toByteArray()

        /**
         * HKDF-extract (salt "nip44-v2") of the shared x coordinate of [secret] times the point
         * with x-only key [publicKey]. The plain x is used: secp256k1's ecdh would hash it.
         */
        fun getConversationKey(secret: ByteArray, publicKey: ByteArray): ByteArray {
            val secp = Crypto.secp256k1
            // Prefix byte 2 turns the 32-byte x-only key into a compressed point with even y,
            // which is how BIP-340 reads such keys.
            val shared = secp.pubKeyTweakMul(secp.pubkeyParse(byteArrayOf(2) + publicKey), secret)
            // HKDF-extract is an HMAC keyed by the salt over the input. The salt is therefore the
            // MAC key here, and bytes 1 to 32 of the product, after its prefix byte, are the
            // message.
            return createMac(hash, salt).doFinal(shared.copyOfRange(1, 33))
        }
    }
}

/** The per-message keys of NIP-44 v2. */
class MessageKeys(val chachaKey: ByteArray, val chachaNonce: ByteArray, val hmacKey: ByteArray)

/** HKDF-expand of [conversationKey] with info [nonce] to 76 bytes, split 32 / 12 / 32. */
fun deriveMessageKeys(hash: MacAlgorithm, conversationKey: ByteArray, nonce: ByteArray): MessageKeys {
    require(conversationKey.size == 32) { "invalid conversation key length" }
    require(nonce.size == 32) { "invalid nonce length" }
    val okm = ByteArray(76)
    var block = ByteArray(0)
    var filled = 0
    var counter = 1
    /**
     * This is HKDF-expand: each block is HMAC(conversationKey, previous block, nonce, counter).
     * With 32-byte SHA-256 blocks, 76 bytes take three rounds with counters 1 to 3, and the last
     * round copies only 12 bytes.
     */
    while (filled < okm.size) {
        val mac = createMac(hash, conversationKey)
        mac.update(block)
        mac.update(nonce)
        mac.update(counter.toByte())
        block = mac.doFinal()
        val n = minOf(block.size, okm.size - filled)
        block.copyInto(okm, filled, 0, n)
        filled += n
        counter++
    }
    return MessageKeys(okm.copyOfRange(0, 32), okm.copyOfRange(32, 44), okm.copyOfRange(44, 76))
}

/** The padded length of a plaintext of [length] bytes, without the 2-byte length prefix. */
fun calcPaddedLength(length: Int): Long {
    // Worked lengths: 1 to 32 give 32; 33 gives next power 64 and chunk 32, so 64; 300 gives next
    // power 512 and chunk 64, so 320.
    if (length <= 32) return 32
    val nextPower = 1L shl (32 - Integer.numberOfLeadingZeros(length - 1))
    val chunk = if (nextPower <= 256) 32L else nextPower / 8
    return chunk * ((length - 1) / chunk + 1)
}

/** RFC 8439 ChaCha20 of [data] with a 32-byte key and 12-byte nonce, block counter from 0. */
fun chacha20(data: ByteArray, key: ByteArray, nonce: ByteArray): ByteArray {
    require(key.size == 32 && nonce.size == 12) { "invalid chacha20 key or nonce" }
    fun word(b: ByteArray, i: Int) = (b[i].toInt() and 0xff) or ((b[i + 1].toInt() and 0xff) shl 8) or
        ((b[i + 2].toInt() and 0xff) shl 16) or ((b[i + 3].toInt() and 0xff) shl 24)
    // State words 0 to 3 hold the RFC 8439 constants, 4 to 11 the key, 12 the block counter and 13
    // to 15 the nonce, all read little-endian.
    val state = IntArray(16)
    state[0] = 0x61707865; state[1] = 0x3320646e; state[2] = 0x79622d32; state[3] = 0x6b206574
    for (i in 0 until 8) state[4 + i] = word(key, i * 4)
    for (i in 0 until 3) state[13 + i] = word(nonce, i * 4)
    val out = ByteArray(data.size)
    val x = IntArray(16)
    var offset = 0
    var counter = 0
    while (offset < data.size) {
        state[12] = counter++
        state.copyInto(x)
        fun quarter(a: Int, b: Int, c: Int, d: Int) {
            x[a] += x[b]; x[d] = Integer.rotateLeft(x[d] xor x[a], 16)
            x[c] += x[d]; x[b] = Integer.rotateLeft(x[b] xor x[c], 12)
            x[a] += x[b]; x[d] = Integer.rotateLeft(x[d] xor x[a], 8)
            x[c] += x[d]; x[b] = Integer.rotateLeft(x[b] xor x[c], 7)
        }
        repeat(10) {
            quarter(0, 4, 8, 12); quarter(1, 5, 9, 13); quarter(2, 6, 10, 14); quarter(3, 7, 11, 15)
            quarter(0, 5, 10, 15); quarter(1, 6, 11, 12); quarter(2, 7, 8, 13); quarter(3, 4, 9, 14)
        }
        for (i in 0 until 64) {
            if (offset + i >= data.size) break
            // Keystream byte i is byte i % 4, little-endian, of word i / 4 after the input state
            // is added back; a short final block stops at the end of data.
            val k = (x[i / 4] + state[i / 4]) ushr (8 * (i % 4))
            out[offset + i] = (data[offset + i].toInt() xor k).toByte()
        }
        offset += 64
    }
    // The same call encrypts and decrypts, since it only XORs the keystream; empty data gives an
    // empty array.
    return out
}

/**
 * Decrypts a NIP-44 v2 [payload] that [sender] (x-only key) sent to [recipient] (secret key).
 * Throws when the version, length, MAC or padding is wrong.
 */
@OptIn(ExperimentalEncodingApi::class)
fun nip44Decrypt(recipient: ByteArray, sender: ByteArray, payload: String): String {
    if (payload.isEmpty() || payload[0] == '#') throw IllegalArgumentException("unknown encryption version")
    if (payload.length !in 132..87472) throw IllegalArgumentException("invalid payload length: ${payload.length}")
    val data = Base64.decode(payload)
    // The minimum of 99 is 1 version byte, 32 nonce bytes, 32 MAC bytes and the smallest padded
    // block of 2 + 32. The maximum of 65603 adds 65536 to those 67 bytes.
    if (data.size !in 99..65603) throw IllegalArgumentException("invalid data length: ${data.size}")
    if (data[0].toInt() != 2) throw IllegalArgumentException("unknown encryption version ${data[0]}")
    val nonce = data.copyOfRange(1, 33)
    val ciphertext = data.copyOfRange(33, data.size - 32)
    val tag = data.copyOfRange(data.size - 32, data.size)

    val cipher = Nip44.v2
    val keys = deriveMessageKeys(cipher.hash, cipher.getConversationKey(recipient, sender), nonce)
    val mac = createMac(cipher.hash, keys.hmacKey)
    mac.update(nonce)
    mac.update(ciphertext)
    // The MAC is checked before any decryption, so a tampered payload throws without producing
    // plaintext.
    if (!MessageDigest.isEqual(mac.doFinal(), tag)) throw IllegalArgumentException("invalid MAC")

    val padded = chacha20(ciphertext, keys.chachaKey, keys.chachaNonce)
    val length = ((padded[0].toInt() and 0xff) shl 8) or (padded[1].toInt() and 0xff)
    // A 5-byte message must arrive as exactly 34 padded bytes; a zero length or any other size
    // throws.
    if (length == 0 || padded.size != 2 + calcPaddedLength(length).toInt()) throw IllegalArgumentException("invalid padding")
    return padded.copyOfRange(2, 2 + length).toString(Charsets.UTF_8)
}
