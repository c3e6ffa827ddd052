/*
 * Checks wallet setup. checkWallet reports NoWallet before any URI is kept, and WalletReady with
 * the balance once WalletPrefs holds one. WalletPrefs trims the URI and keeps neither it nor the
 * word secret readable in its preferences. testWallet returns WalletFailed with a reason for a
 * malformed secret, a missing relay or a relay that will not open. AndroidKeyStore.install runs
 * before any WalletPrefs use.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standins.AndroidKeyStore
import standins.NostrRelay
import standins.NwcWallet
import java.net.ServerSocket
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletCheckTest {
    @Test
    fun keptUriIsCheckedAndReadsTheBalance() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        AndroidKeyStore.install()
        assertEquals(NoWallet, checkWallet(context))
        NostrRelay().use { relay ->
            NwcWallet(relay.url, balanceMsat = 21_000_999).use { wallet ->
                WalletPrefs(context).save(" ${wallet.uri}\n")
                assertEquals(wallet.uri, WalletPrefs(context).nwcUri())
                val stored = context.getSharedPreferences("branonor.wallet", 0).all.values.joinToString()
                assertFalse(stored, stored.contains("secret") || stored.contains(wallet.uri.substring(22, 40)))
                // 21,000,999 msat is reported as 21,000 sat, rounded down.
                assertEquals(WalletReady(21_000), checkWallet(context))
                // fetchWalletBalance reads the balance straight from a URI without the kept
                // preferences.
                assertEquals(21_000L, fetchWalletBalance(wallet.uri))
            }
        }
    }

    @Test
    fun walletTestReportsWhyItFailed() = runBlocking {
        val key = "a".repeat(64)
        // A secret that is not 64 hex characters is refused even though a relay is present.
        assertEquals(WalletFailed("malformed secret"), testWallet("nostr+walletconnect://$key?relay=ws%3A%2F%2Fx&secret=ABC"))
        assertEquals(WalletFailed("no relay in URI"), testWallet("nostr+walletconnect://$key?secret=$key"))
        val closed = ServerSocket(0).use { "ws://127.0.0.1:${it.localPort}" }
        // The relay address is URL-encoded, as it would be in a real connection URI.
        val unreachable = "nostr+walletconnect://$key?relay=${URLEncoder.encode(closed, "UTF-8")}&secret=$key"
        val failed = testWallet(unreachable) as WalletFailed
        // The reason doubles as the assertion message, so a different failure shows its own text.
        assertTrue(failed.reason, failed.reason.startsWith("relay did not open"))
    }
}
