package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.MessageDigest

class EventSignatureTest {
    @Test
    fun eventIdAndSignatureVerify() {
        // BIP-340 test vector 0: secret 3, message and aux all zero.
        val secret = hexDecode("0000000000000000000000000000000000000000000000000000000000000003")
        assertEquals(
            "e907831f80848d1069a5371b402410364bdf1c5f8307b0084c55f1ce2dca821525f66a4a85ea8b71e482a74f382d2ce5ebeee8fdb2172f477df4900d310536c0",
            Crypto.sign("00".repeat(32), secret),
        )

        val pubkey = Crypto.publicKey(secret)
        val content = "say \"hi\"\n\tüber\\"
        val tags = listOf(listOf("p", pubkey), listOf("t", "a\"b"))
        val id = Crypto.eventId(pubkey, 1700000000, 1, tags, content)
        // NIP-01: only the listed characters are escaped; non-ASCII stays as it is.
        val serialized = "[0,\"$pubkey\",1700000000,1,[[\"p\",\"$pubkey\"],[\"t\",\"a\\\"b\"]],\"say \\\"hi\\\"\\n\\tüber\\\\\"]"
        assertEquals(hexEncode(MessageDigest.getInstance("SHA-256").digest(serialized.toByteArray())), id)

        val sig = Crypto.sign(id, secret)
        fun event(text: String) = "{\"id\":\"$id\",\"pubkey\":\"$pubkey\",\"created_at\":1700000000,\"kind\":1," +
            "\"tags\":[[\"p\",\"$pubkey\"],[\"t\",\"a\\\"b\"]],\"content\":\"${escapeJson(text)}\",\"sig\":\"$sig\"}"
        assertTrue(Crypto.verifyEvent(event(content)))
        assertFalse(Crypto.verifyEvent(event("$content!")))
    }
}
