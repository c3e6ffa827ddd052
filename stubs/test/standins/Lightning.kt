// Stand-in for the lightning network as far as the app sees it: a payee node that makes BOLT11
// invoices (bech32, regtest prefix lnbcrt, amount, timestamp, payment hash, signed with the node's
// key and recovery id), keeping each preimage so that a payer routed to it can settle by hash.
package standins

import unnamed.Crypto
import unnamed.Nip19
import unnamed.hexEncode
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

object Lightning {
    private val nodeKey = ByteArray(32).also { SecureRandom().nextBytes(it); it[0] = 1 }
    private val preimages = ConcurrentHashMap<String, String>()

    /** A new invoice for [sats]; its preimage is kept for [settle]. */
    fun invoice(sats: Long): String {
        val preimage = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val hash = MessageDigest.getInstance("SHA-256").digest(preimage)
        preimages[hexEncode(hash)] = hexEncode(preimage)
        val hrp = "lnbcrt${sats * 10}n"
        val time = System.currentTimeMillis() / 1000
        val data = ArrayList<Int>()
        for (i in 6 downTo 0) data += ((time shr (5 * i)) and 31).toInt()
        // The data holds only the timestamp and the p (payment hash) field, while BOLT11 requires
        // a writer to include an s (payment secret) field and a d or h description field as well.
        data += listOf(1, 52 / 32, 52 % 32) + Nip19.groups(hash)
        val message = MessageDigest.getInstance("SHA-256").digest(hrp.toByteArray() + bytes(data))
        val secp = Crypto.secp256k1
        val sig = secp.sign(message, nodeKey)
        val own = secp.pubkeyCreate(nodeKey)
        val recid = (0..3).first { runCatching { secp.ecdsaRecover(sig, message, it).contentEquals(own) }.getOrDefault(false) }
        data += Nip19.groups(sig + recid.toByte())
        return Nip19.bech32(hrp, data)
    }

    /** The preimage of the invoice with [paymentHash], when this network made it. */
    fun settle(paymentHash: String): String? = preimages[paymentHash]

    /** 5-bit groups to bytes, the last one padded with zero bits. */
    private fun bytes(groups: List<Int>): ByteArray {
        val out = ArrayList<Byte>()
        var acc = 0
        var bits = 0
        for (g in groups) {
            acc = (acc shl 5) or g
            bits += 5
            if (bits >= 8) { bits -= 8; out += ((acc shr bits) and 0xff).toByte() }
        }
        if (bits > 0) out += ((acc shl (8 - bits)) and 0xff).toByte()
        return out.toByteArray()
    }
}
