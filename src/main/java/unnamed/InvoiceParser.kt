/*
 * Checks a BOLT11 invoice's bech32 checksum over its prefix and data. It then reads the amount
 * from the prefix and the payment hash from the tagged fields between the timestamp and the
 * signature. expand and polymod compute the checksum, and toBytes turns the hash's 5-bit groups
 * into bytes.
 */
package unnamed

/** What a BOLT11 invoice says: its amount in sats (null when it names none) and its payment hash in hex. */
data class Invoice(val amount: Long?, val paymentHash: String?)

/** Reads a BOLT11 invoice: bech32 with its checksum, the amount in the prefix, the `p` tagged field. */
object InvoiceParser {
    internal const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
    private val PREFIX = Regex("^ln(bcrt|bc|tbs|tb)(\\d+)?([munp])?$")

    /** The invoice's amount and payment hash, or null when it isn't a valid BOLT11 invoice. */
    @JvmStatic
    fun parse(bolt11: String): Invoice? {
        val text = bolt11.trim().lowercase()
        val sep = text.lastIndexOf('1')
        // A separator at index 0 leaves no prefix, and fewer than 6 characters after it can't hold
        // the checksum.
        if (sep < 1 || text.length - sep < 7) return null
        val hrp = text.substring(0, sep)
        // Each character becomes its index in CHARSET, 0 to 31; a character not in CHARSET gives
        // -1, which the next check rejects.
        val data = IntArray(text.length - sep - 1) { CHARSET.indexOf(text[sep + 1 + it]) }
        if (data.any { it < 0 } || polymod(expand(hrp) + data) != 1) return null
        val match = PREFIX.matchEntire(hrp) ?: return null
        // For lnbc2500u, 2500 units of u are 250,000,000 msat, that is 250,000 sats; with no
        // digits the amount stays null.
        val amount = match.groupValues[2].takeIf { it.isNotEmpty() }?.let { n ->
            val units = n.toBigInteger()
            // millisatoshi per unit of the multiplier: none = 1 BTC, m, u, n, p = 1e-12 BTC
            val msat = when (match.groupValues[3]) {
                "m" -> units * 100_000_000.toBigInteger()
                "u" -> units * 100_000.toBigInteger()
                "n" -> units * 100.toBigInteger()
                "p" -> units / 10.toBigInteger()
                else -> units * 100_000_000_000.toBigInteger()
            }
            (msat / 1000.toBigInteger()).toLong()
        }
        // 7 groups of timestamp, then tagged fields, then 104 groups of signature and 6 of checksum
        val end = data.size - 6 - 104
        var i = 7
        var hash: String? = null
        while (i + 3 <= end) {
            val type = data[i]
            // A length spans two groups, high then low, so groups 1 and 20 give 52, the length of
            // a payment hash field.
            val length = data[i + 1] * 32 + data[i + 2]
            if (i + 3 + length > end) return null
            if (type == 1 && length == 52 && hash == null) {
                // 52 groups are 260 bits, which toBytes turns into 32 bytes and 64 hex characters,
                // dropping 4 padding bits.
                hash = toBytes(data.copyOfRange(i + 3, i + 3 + length)).joinToString("") { "%02x".format(it) }
            }
            i += 3 + length
        }
        return Invoice(amount, hash)
    }

    internal fun expand(hrp: String): IntArray =
        IntArray(hrp.length * 2 + 1) { if (it < hrp.length) hrp[it].code shr 5 else if (it == hrp.length) 0 else hrp[it - hrp.length - 1].code and 31 }

    internal fun polymod(values: IntArray): Int {
        val gen = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)
        var chk = 1
        for (v in values) {
            val top = chk ushr 25
            chk = ((chk and 0x1ffffff) shl 5) xor v
            for (j in 0 until 5) if ((top shr j) and 1 == 1) chk = chk xor gen[j]
        }
        return chk
    }

    /** 5-bit groups to bytes, dropping the padding bits. */
    private fun toBytes(groups: IntArray): ByteArray {
        val out = ArrayList<Byte>()
        var acc = 0
        var bits = 0
        for (g in groups) {
            acc = (acc shl 5) or g
            bits += 5
            if (bits >= 8) {
                bits -= 8
                out.add(((acc shr bits) and 0xff).toByte())
            }
        }
        return out.toByteArray()
    }
}
