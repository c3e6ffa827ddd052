/*
 * Checks that InvoiceParser reads the amount in satoshis and the payment hash from BOLT #11
 * invoices, and returns null for a bad checksum or for text that is not an invoice. withPrefix
 * re-encodes one example's data under a different human-readable prefix, rebuilding the bech32
 * checksum with the parser's own CHARSET, expand and polymod. That lets each amount multiplier be
 * tested without a separate published vector.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InvoiceParserTest {
    // BOLT #11's own examples: 2500u (250000 sat) and no amount, both with this payment hash.
    private val hash = "0001020304050607080900010203040506070809000102030405060708090102"
    private val withAmount = "lnbc2500u1pvjluezsp5zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zygspp5qqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqypqdq5xysxxatsyp3k7enxv4jsxqzpu9qrsgquk0rl77nj30yxdy8j9vdx85fkpmdla2087ne0xh8nhedh8w27kyke0lp53ut353s06fv3qfegext0eh0ymjpf39tuven09sam30g4vgpfna3rh"
    private val noAmount = "lnbc1pvjluezsp5zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zygspp5qqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqypqdpl2pkx2ctnv5sxxmmwwd5kgetjypeh2ursdae8g6twvus8g6rfwvs8qun0dfjkxaq9qrsgq357wnc5r2ueh7ck6q93dj32dlqnls087fxdwk8qakdyafkq3yap9us6v52vjjsrvywa6rt52cm9r9zqt8r2t7mlcwspyetp5h2tztugp9lfyql"

    /** The example's data part under another prefix, with the checksum made for it. */
    private fun withPrefix(hrp: String): String {
        // Keeps what follows the last '1' separator, drops the six checksum characters, and maps
        // each remaining character to its 5-bit value by its position in CHARSET.
        val data = withAmount.substringAfterLast('1').dropLast(6).map { InvoiceParser.CHARSET.indexOf(it) }.toIntArray()
        // Runs polymod over the expanded prefix, the data and six zero groups; xor with 1 gives a
        // bech32 checksum rather than a bech32m one.
        val check = InvoiceParser.polymod(InvoiceParser.expand(hrp) + data + IntArray(6)) xor 1
        // Splits the 30-bit check into six 5-bit groups, most significant first: it = 0 shifts by
        // 25 and it = 5 shifts by 0.
        return hrp + "1" + (data.toList() + List(6) { (check shr (5 * (5 - it))) and 31 }).joinToString("") { InvoiceParser.CHARSET[it].toString() }
    }

    @Test
    fun readsAmountAndPaymentHash() {
        // The u multiplier is 100 sat, so 2500u gives 2,500 × 100 = 250,000 sat.
        assertEquals(Invoice(250_000L, hash), InvoiceParser.parse(withAmount))
        // With no amount, the amount is null but the payment hash is still read.
        assertEquals(Invoice(null, hash), InvoiceParser.parse(noAmount))
    }

    @Test
    fun readsEachMultiplier() {
        // No multiplier means whole bitcoin: 2 → 200,000,000 sat, and 20m → 2,000,000. At n = 0.1
        // sat, 210n → 21; at p = 0.0001 sat, 20000p → 2, and 9p → 0 because fractions of a satoshi
        // are dropped.
        assertEquals(listOf(200_000_000L, 2_000_000L, 21L, 210L, 2L, 0L),
            listOf("lnbc2", "lnbc20m", "lnbc210n", "lnbc2100n", "lnbc20000p", "lnbc9p").map { InvoiceParser.parse(withPrefix(it))?.amount })
        // A testnet prefix is read the same way as lnbc.
        assertEquals(21L, InvoiceParser.parse(withPrefix("lntb210n"))?.amount)
    }

    @Test
    fun rejectsABadChecksumOrText() {
        // Replacing the last checksum character makes verification fail, and parse returns null
        // instead of throwing.
        assertNull(InvoiceParser.parse(withAmount.dropLast(1) + "q"))
        assertNull(InvoiceParser.parse("not an invoice"))
    }
}
