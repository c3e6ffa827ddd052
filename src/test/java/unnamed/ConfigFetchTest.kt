/*
 * Publishes a config through ZapConfigFetcher from origin "phone-a" and fetches it as "phone-b"
 * through the same pool and signer. It then stores the config and reads it back the way the bot
 * and the settings see it. Later fetches pass the last known created_at, and each expects a
 * different answer. An event that is not newer gives a RejectedConfig. A newer event whose content
 * cannot be decrypted gives a ConfigFailure. An event dated in the future gives a RejectedConfig.
 */
package unnamed

import android.content.Context
import java.time.Clock
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.OkHttpClient
import org.branonor.app.AppStorage
import org.branonor.core.ConfigEvent
import org.branonor.core.Limits
import org.branonor.core.ListRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.NostrRelay
import standins.SignerApp

/** A config published from one device, as another device's start takes or rejects it. */
@RunWith(RobolectricTestRunner::class)
class ConfigFetchTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aNewerConfigFromAnotherDeviceIsTakenAndAnOldFutureOrUndecryptableOneRejected() = runBlocking {
        val app = SignerApp(ByteArray(32) { (it + 9).toByte() }).also { it.install(context) }
        NostrRelay().use { relay ->
            val pool = RelayPool(listOf(relay.url), OkHttpClient(), null) {}
            pool.connect()
            val signer = SignerAdapter(AmberSigner(context, SignerApp.PACKAGE, app.pubkey))
            // 20000 sats a person is above the day's 3000: the bot and the settings both take 3000.
            val published = ConfigEvent(limits = Limits(3_000L, 20_000L), lists = mapOf("friends" to ListRule(false, null, null, null, null)))
            assertTrue(ZapConfigFetcher(pool, signer, Clock.systemUTC(), "phone-a").publishConfig(app.pubkey, published) as Boolean)

            val here = ZapConfigFetcher(pool, signer, Clock.systemUTC(), "phone-b")
            // With a known time of 0 the published event counts as new, so it comes back as a
            // FetchedConfig.
            val loaded = (here.fetchConfig(app.pubkey, 0L) as FetchedConfig).loaded
            assertEquals("phone-a", loaded.origin)
            storeRemoteConfig(context, loaded)
            val config = BotController.readConfig(context)
            assertEquals(Limits(3_000L, 3_000L), config.limits)
            assertEquals(3_000L, AppStorage.loadSettings(context).perAuthorSats)
            assertEquals(false, config.lists["friends"]?.enabled)

            // Passing the loaded created_at as the last known one makes the same event not newer,
            // so it is rejected with that timestamp.
            assertEquals(loaded.createdAt, (here.fetchConfig(app.pubkey, loaded.createdAt) as RejectedConfig).createdAt)
            val later = loaded.createdAt + 1
            // JsonPrimitive quotes the content so the event JSON stays valid whatever the text is.
            relay.add(app.sign("""{"kind":30078,"created_at":$later,"tags":[["d","nostr-branonor/config"]],"content":${JsonPrimitive("not nip44")}}"""))
            assertTrue((here.fetchConfig(app.pubkey, loaded.createdAt) as ConfigFailure).reason.startsWith("decrypt:"))
            val future = System.currentTimeMillis() / 1000 + 400
            relay.add(app.sign("""{"kind":30078,"created_at":$future,"tags":[["d","nostr-branonor/config"]],"content":${JsonPrimitive("x")}}"""))
            // An event 400 seconds ahead is rejected even against a known time of 0.
            assertEquals(future, (here.fetchConfig(app.pubkey, 0L) as RejectedConfig).createdAt)
            pool.close()
        }
    }
}
