/*
 * Runs NwcClient against a NostrRelay and an NwcWallet started by the test, over the wallet's
 * connection URI. It checks payment, balance and invoice lookup, with millisatoshi amounts shown
 * as whole satoshis rounded down. It also checks that refused or undecodable payments come back as
 * error strings and leave the balance alone. Relay and wallet close through use; the client is
 * closed in finally so a failed assertion still releases it.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import standins.Lightning
import standins.NostrRelay
import standins.NwcWallet
import java.security.MessageDigest

class NwcClientTest {
    @Test
    fun paysAnInvoiceAndLooksItUp() = runBlocking {
        NostrRelay().use { relay ->
            NwcWallet(relay.url, balanceMsat = 50_000_999, feeMsat = 2_000).use { wallet ->
                val client = NwcClient.connect(wallet.uri)!!
                try {
                    // 50,000,999 msat is shown as 50,000 sat; the 999 msat remainder is dropped.
                    assertEquals(50_000L, client.getBalance())
                    val invoice = Lightning.invoice(1_000)
                    val hash = InvoiceParser.parse(invoice)!!.paymentHash!!
                    val paid = client.payInvoice(invoice)
                    assertNull(paid.error)
                    // The preimage's SHA-256 equals the invoice's payment hash, which proves the
                    // payment settled.
                    assertEquals(hash, hexEncode(MessageDigest.getInstance("SHA-256").digest(hexDecode(paid.preimage!!))))
                    // The 2,000 msat routing fee is reported as 2 sat.
                    assertEquals(2L, paid.feeSats)
                    // 50,000,999 − 1,000,000 paid − 2,000 fee = 48,998,999 msat, shown as 48,998
                    // sat.
                    assertEquals(48_998L, client.getBalance())
                    assertEquals(InvoiceStatus.SETTLED, client.lookupInvoice(hash))
                    // An unknown hash gives UNKNOWN instead of an exception.
                    assertEquals(InvoiceStatus.UNKNOWN, client.lookupInvoice("0".repeat(64)))
                } finally {
                    client.close()
                }
            }
        }
    }

    @Test
    fun refusedPaymentsLeaveTheBalance() = runBlocking {
        NostrRelay().use { relay ->
            NwcWallet(relay.url, balanceMsat = 5_000_000).use { wallet ->
                val client = NwcClient.connect(wallet.uri)!!
                try {
                    // 5,001 sat is more than the 5,000,000 msat balance. The error joins the
                    // wallet's code and message with ": ".
                    assertEquals("INSUFFICIENT_BALANCE: balance too low", client.payInvoice(Lightning.invoice(5_001)).error)
                    // Swaps the final character for a different one so the checksum no longer
                    // matches.
                    val garbled = Lightning.invoice(10).let { it.dropLast(1) + if (it.last() == 'q') 'p' else 'q' }
                    assertEquals("OTHER: invoice does not decode", client.payInvoice(garbled).error)
                    // Neither refused payment changed the 5,000 sat balance.
                    assertEquals(5_000L, client.getBalance())
                } finally {
                    client.close()
                }
            }
        }
    }
}
