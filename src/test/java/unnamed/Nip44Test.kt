/*
 * Checks the NIP-44 v2 pieces against known values. These are conversation-key derivation and its
 * symmetry, per-message key derivation, and the padded-length rule. It also checks that decryption
 * returns the plaintext and refuses a changed MAC or an unknown leading character. Keys.publicKey
 * turns a secret into the hex public key passed as the other side.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import standins.Keys

/** NIP-44 v2 against the vectors published with the NIP. */
class Nip44Test {
    /**
     * Secrets with scalar values 1 and 2. Each side pairs its own secret with the other's public
     * key.
     */
    private val one = hexDecode("0000000000000000000000000000000000000000000000000000000000000001")
    private val two = hexDecode("0000000000000000000000000000000000000000000000000000000000000002")
    private val payloadA = "AgAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABee0G5VSK0/9YypIObAtDKfYEAjD35uVkHyB0F4DwrcNaCXlCWZKaArsGrY6M9wnuTMxWfp1RTN9Xga8no+kF5Vsb"

    @Test
    fun conversationKeyAndMessageKeys() {
        assertEquals(
            "3dfef0ce2a4d80a25e7a328accf73448ef67096f65f79588e358d9a0eb9013f1",
            hexEncode(Nip44.v2.getConversationKey(
                hexDecode("315e59ff51cb9209768cf7da80791ddcaae56ac9775eb25b6dee1234bc5d2268"),
                hexDecode("c2f9d9948dc8c7c38321e4b85c8558872eafa0641cd269db76848a6073e69133"),
            )),
        )
        // Both sides reach the same key.
        val key12 = hexEncode(Nip44.v2.getConversationKey(one, hexDecode(Keys.publicKey(two))))
        assertEquals("c41c775356fd92eadc63ff5a0dc1da211b268cbea22316767095b2871ea1412d", key12)
        assertEquals(key12, hexEncode(Nip44.v2.getConversationKey(two, hexDecode(Keys.publicKey(one)))))

        // Derives three keys from a hash function and two 32-byte inputs. The expected hex lengths
        // show a 32-byte ChaCha key, a 12-byte nonce and a 32-byte HMAC key.
        val keys = deriveMessageKeys(
            Nip44.v2.hash,
            hexDecode("a1a3d60f3470a8612633924e91febf96dc5366ce130f658b1f0fc652c20b3b54"),
            hexDecode("e1e6f880560d6d149ed83dcc7e5861ee62a5ee051f7fde9975fe5d25d2a02d72"),
        )
        assertEquals("f145f3bed47cb70dbeaac07f3a3fe683e822b3715edb7c4fe310829014ce7d76", hexEncode(keys.chachaKey))
        assertEquals("c4ad129bb01180c0933a160c", hexEncode(keys.chachaNonce))
        assertEquals("027ea0dba0a43fc302862a14a62ac394e15e5e9363b001849c40fe8227afaa75", hexEncode(keys.hmacKey))
    }

    @Test
    fun paddedLengths() {
        // Lengths up to 32 pad to 32. Up to 256 they round up to a multiple of 32 (65 → 96, 250 →
        // 256). Above that, the chunk is the next power of two divided by 8: 400 → 512 / 8 = 64 →
        // 448, and 515 → 1024 / 8 = 128 → 640.
        val expected = mapOf(16 to 32L, 32 to 32L, 33 to 64L, 65 to 96L, 100 to 128L, 200 to 224L, 250 to 256L,
            320 to 320L, 383 to 384L, 400 to 448L, 515 to 640L, 900 to 1024L, 65536 to 65536L)
        // mapValues keeps the keys, so a failing comparison shows which length went wrong.
        assertEquals(expected, expected.mapValues { calcPaddedLength(it.key) })
    }

    @Test
    fun decryptsAndRejectsTampering() {
        // The payload was encrypted between keys one and two, so secret two with one's public key
        // decrypts it to "a".
        assertEquals("a", nip44Decrypt(two, hexDecode(Keys.publicKey(one)), payloadA))

        val bytes = kotlin.io.encoding.Base64.decode(payloadA)
        // Flipping the lowest bit of the final byte changes the trailing MAC and leaves everything
        // else intact.
        bytes[bytes.size - 1] = (bytes[bytes.size - 1].toInt() xor 1).toByte()
        val badMac = kotlin.io.encoding.Base64.encode(bytes)
        val error = assertThrows(IllegalArgumentException::class.java) {
            nip44Decrypt(two, hexDecode(Keys.publicKey(one)), badMac)
        }
        // The exact message shows the MAC is checked and refused before any decryption result is
        // used.
        assertEquals("invalid MAC", error.message)
        assertThrows(IllegalArgumentException::class.java) {
            // A leading '#' in place of the first base64 character is also refused with
            // IllegalArgumentException.
            nip44Decrypt(two, hexDecode(Keys.publicKey(one)), "#" + payloadA.drop(1))
        }
    }
}
