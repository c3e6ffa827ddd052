package unnamed

import android.content.Context
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import org.branonor.core.Actions
import org.branonor.core.ConfigEvent
import org.branonor.core.ConfigEventParser
import org.branonor.core.Limits
import java.time.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.NostrRelay
import standins.SignerApp

/** The log and config publishers against the signer and relay stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PublishersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val user = SignerApp(ByteArray(32) { (it + 1).toByte() }).also { it.install(context) }

    private fun signedIn(relay: NostrRelay) {
        Session(user.pubkey, SignerApp.PACKAGE).save(context)
        val s = AppStorage.loadSettings(context)
        AppStorage.saveSettings(context, Storage.Settings(s.noteSats, s.replySats, s.dailySats, s.perAuthorSats,
            s.delaySeconds, s.emoji, s.emojiUrl, listOf(relay.url)))
    }

    private fun stored(relay: NostrRelay, author: String) = runBlocking {
        val pool = RelayPool(listOf(relay.url), OkHttpClient(), null) {}
        pool.connect()
        try { pool.fetchEvents(listOf(Filter(kinds = listOf(30078), authors = listOf(author))), 4000) } finally { pool.close() }
    }.map { Json.parseToJsonElement(it).jsonObject }

    @Test
    fun logIsPublishedEncryptedToTheRecipientAndMalformedKeysAreRefused() = NostrRelay().use { relay ->
        signedIn(relay)
        val devKey = ByteArray(32) { (it + 50).toByte() }
        val dev = Crypto.publicKey(devKey)
        val id = runBlocking { LogPublisher().publish(context, dev, "line one\nline two") }.getOrThrow()

        val event = stored(relay, user.pubkey).single()
        assertEquals(id, event["id"]!!.jsonPrimitive.content)
        val tags = event["tags"]!!.jsonArray.map { t -> t.jsonArray.map { it.jsonPrimitive.content } }
        assertTrue(tags.containsAll(listOf(listOf("p", dev), listOf("t", "branonor-log"), listOf("client", "branonor-android"))))
        assertEquals("line one\nline two", nip44Decrypt(devKey, hexDecode(user.pubkey), event["content"]!!.jsonPrimitive.content))

        for (bad in listOf(dev.uppercase(), dev.drop(1), "")) {
            val result = runBlocking { LogPublisher().publish(context, bad, "x") }
            assertEquals("recipient must be 64 hex characters", result.exceptionOrNull()?.message)
        }
    }

    @Test
    fun configIsKeptLocallyAndPublishedForAnotherDeviceToRead() = NostrRelay().use { relay ->
        signedIn(relay)
        val config = ConfigEvent(limits = Limits(900, 300), actions = Actions(42, 7, "🔥", null, 5))
        assertTrue(runBlocking { ZapActionHandler.publish(context, config) })
        assertEquals(Actions(42, 7, "🔥", null, 5), (ConfigEventParser.parse(context.getSharedPreferences("branonor.bot", 0)
            .getString("config", null)!!) as ParseSuccess).config.actions)

        val pool = RelayPool(listOf(relay.url), OkHttpClient(), null) {}
        val fetched = runBlocking {
            pool.connect()
            ZapConfigFetcher(pool, SignerAdapter(AmberSigner(context, SignerApp.PACKAGE, user.pubkey)), Clock.systemUTC(), "other")
                .fetchConfig(user.pubkey, 0).also { pool.close() }
        } as FetchedConfig
        assertEquals(listOf(config.limits, config.actions), listOf(fetched.loaded.config.limits, fetched.loaded.config.actions))
        assertEquals(AppStorage.loadOrCreateOrigin(context), fetched.loaded.origin)

        user.refuse = true
        assertFalse(runBlocking { ZapActionHandler.publish(context, config) })
    }
}
