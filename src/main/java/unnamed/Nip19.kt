/*
 * Turns hex keys and event ids into NIP-19 bech32 text. The hex becomes bytes, the bytes become
 * 5-bit groups, and bech32 adds the prefix, the separator '1' and a six-character checksum built
 * from InvoiceParser's polymod and alphabet.
 */
package unnamed

/** NIP-19 bech32 names for keys and notes: `npub` for a public key, `note` for an event id. */
object Nip19 {
    @JvmStatic
    fun npub(pubkeyHex: String): String = encode("npub", pubkeyHex)

    @JvmStatic
    fun note(eventIdHex: String): String = encode("note", eventIdHex)

    /** Bech32 (not bech32m) of the 32 bytes in [hex] under [hrp]. */
    @JvmStatic
    fun encode(hrp: String, hex: String): String = bech32(hrp, groups(hexDecode(hex)))

    /** 8-bit bytes to 5-bit groups, the last one padded with zero bits. */
    @JvmStatic
    fun groups(bytes: ByteArray): List<Int> {
        val data = ArrayList<Int>()
        var acc = 0
        var bits = 0
        for (b in bytes) {
            acc = (acc shl 8) or (b.toInt() and 0xff)
            bits += 8
            while (bits >= 5) {
                bits -= 5
                data.add((acc shr bits) and 31)
            }
        }
        // A 32-byte key gives 51 full groups plus one leftover bit, which is shifted up into a
        // 52nd group; with 6 check groups, an npub is 63 characters.
        if (bits > 0) data.add((acc shl (5 - bits)) and 31)
        return data
    }

    /** [hrp], the separator, the 5-bit [data] and its bech32 checksum. */
    @JvmStatic
    fun bech32(hrp: String, data: List<Int>): String {
        // Six zero groups stand in for the checksum while it is computed; xor 1 is bech32's
        // constant.
        val checksum = InvoiceParser.polymod(InvoiceParser.expand(hrp) + data.toIntArray() + IntArray(6)) xor 1
        val check = List(6) { (checksum shr (5 * (5 - it))) and 31 }
        return hrp + "1" + (data + check).joinToString("") { InvoiceParser.CHARSET[it].toString() }
    }
}
