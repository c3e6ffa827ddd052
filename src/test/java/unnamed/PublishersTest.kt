/*
 * Runs under Robolectric to check the log publisher, the settings publication, and two UI sheets.
 * Each uses a SignerApp installed into the application context and, where relays are needed, a
 * NostrRelay per test. signedIn saves a session and settings that point at that relay, which the
 * publishers then read. stored reads kind-30078 events back through a fresh RelayPool. The sheet
 * tests find TextViews by label, click the nearest clickable ancestor, and idle the main looper
 * after each step so posted UI work runs.
 */
package unnamed

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import org.branonor.core.Limits
import java.time.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.Keys
import standins.NostrRelay
import standins.SignerApp

/** The log and config publishers against the signer and relay stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PublishersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A fixed 32-byte secret of 1 to 32, installed into the context, so every test signs with the
     * same pubkey.
     */
    private val user = SignerApp(ByteArray(32) { (it + 1).toByte() }).also { it.install(context) }

    private fun signedIn(relay: NostrRelay) {
        // Stores the session under the signer's package; the publishers read it to pick the
        // signing pubkey.
        Session(user.pubkey, SignerApp.PACKAGE).save(context)
        val s = AppStorage.loadSettings(context)
        // Copies every saved setting unchanged except the relay list, which becomes just the test
        // relay.
        AppStorage.saveSettings(context, Storage.Settings(s.noteSats, s.replySats, s.dailySats, s.perAuthorSats,
            s.delaySeconds, s.emoji, s.emojiUrl, listOf(relay.url)))
    }

    private fun stored(relay: NostrRelay, author: String) = runBlocking {
        // A separate pool used only for reading back, closed in finally even if the fetch throws.
        val pool = RelayPool(listOf(relay.url), OkHttpClient(), null) {}
        pool.connect()
        // Asks for kind 30078 by this author and waits up to 4000 ms.
        try { pool.fetchEvents(listOf(Filter(kinds = listOf(30078), authors = listOf(author))), 4000) } finally { pool.close() }
    }.map { Json.parseToJsonElement(it).jsonObject }

    @Test
    fun logIsPublishedEncryptedToTheRecipientAndMalformedKeysAreRefused() = NostrRelay().use { relay ->
        signedIn(relay)
        // The recipient's secret is 50 to 81; dev is its public key.
        val devKey = ByteArray(32) { (it + 50).toByte() }
        val dev = Keys.publicKey(devKey)
        // publish returns a Result; getOrThrow turns a failure into a test error.
        val id = runBlocking { LogPublisher().publish(context, dev, "line one\nline two") }.getOrThrow()

        // single() also asserts that exactly one event was stored.
        val event = stored(relay, user.pubkey).single()
        assertEquals(id, event["id"]!!.jsonPrimitive.content)
        val tags = event["tags"]!!.jsonArray.map { t -> t.jsonArray.map { it.jsonPrimitive.content } }
        assertTrue(tags.containsAll(listOf(listOf("p", dev), listOf("t", "branonor-log"), listOf("client", "branonor-android"))))
        // The recipient decrypts with its own secret and the sender's pubkey, which shows the
        // content was NIP-44 encrypted to dev.
        assertEquals("line one\nline two", nip44Decrypt(devKey, hexDecode(user.pubkey), event["content"]!!.jsonPrimitive.content))

        // Uppercase hex, 63 characters and an empty string all get the same refusal, so only 64
        // lowercase hex characters pass.
        for (bad in listOf(dev.uppercase(), dev.drop(1), "")) {
            val result = runBlocking { LogPublisher().publish(context, bad, "x") }
            assertEquals("recipient must be 64 hex characters", result.exceptionOrNull()?.message)
        }
    }

    @Test
    fun savePublishStoresTheSettingsAndPublishesTheConfigForAnotherDevice() = NostrRelay().use { relay ->
        signedIn(relay)
        // Work that AppState posts to the Main dispatcher runs only when the test idles
        // Robolectric's main looper.
        val state = AppState(context, null, CoroutineScope(Dispatchers.Main))
        // Sets three rule fields: a number, an empty string and a non-numeric string. The saved
        // values below show the last two did not replace the stored ones: 22, 10000 and 2000.
        RuleFieldChange(state, 1).invoke("42")
        RuleFieldChange(state, 2).invoke("")
        RuleFieldChange(state, 4).invoke("12x")
        // publishSettings sets publishing synchronously. The loop then advances the looper in 50
        // ms steps and sleeps so the background work can finish, until publishing clears, and
        // returns the status message.
        fun saveAndPublish(): Any? {
            publishSettings(state)
            assertTrue(state.publishing.value)
            while (state.publishing.value) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(50) }
            return state.message.value
        }
        assertEquals("settings saved + config published", saveAndPublish())
        val saved = AppStorage.loadSettings(context)
        assertEquals(listOf(42L, 22L, 10000L), listOf(saved.noteSats, saved.replySats, saved.dailySats))
        // The bot's config read from storage carries the same note amount.
        assertEquals(42L, BotController.readConfig(context).actions.noteSats)

        val pool = RelayPool(listOf(relay.url), OkHttpClient(), null) {}
        val fetched = runBlocking {
            pool.connect()
            // Reads the published config back as another reader would, decrypting through the same
            // signer.
            ZapConfigFetcher(pool, SignerAdapter(AmberSigner(context, SignerApp.PACKAGE, user.pubkey)), Clock.systemUTC(), "other")
                .fetchConfig(user.pubkey, 0).also { pool.close() }
        } as FetchedConfig
        assertEquals(Limits(10000, 2000), fetched.loaded.config.limits)
        assertEquals(42L, fetched.loaded.config.actions.noteSats)
        // The config carries the origin created and stored on this device.
        assertEquals(AppStorage.loadOrCreateOrigin(context), fetched.loaded.origin)

        // Once the signer refuses, the settings are still saved locally and only the publication
        // fails, as the message says.
        user.refuse = true
        assertEquals("settings saved, config publish FAILED", saveAndPublish())
    }

    /**
     * Flattens the view tree depth-first, parent before children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * FieldView is dropped from the TextViews, so typed input never matches a label lookup.
     */
    private fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it !is FieldView }.map { it.text.toString() }

    /**
     * Finds the first TextView whose text matches exactly, then climbs parents until one has a
     * click listener, since the label itself may not carry it.
     */
    private fun tap(root: View, text: String) {
        var view: View? = views(root).first { it is TextView && it.text.toString() == text }
        while (!view!!.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Composes [content] the way MainScreen hosts a sheet. */
    private fun compose(content: (g60) -> Unit): View {
        val view = ComposeView(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Passes the lambda's first argument to content as g60 and ignores the second; the idle
        // below lets the first composition run.
        view.setContent(ComposableLambda(0, { c: Any?, _: Any? -> content(c as g60) }))
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    @Test
    fun logsSheetCopiesSendsOverNostrAndClears() = NostrRelay().use { relay ->
        signedIn(relay)
        // Points the log at a file in app storage; it is reset to null at the end so other tests
        // do not write there.
        AppLog.logFile = java.io.File(context.filesDir, "logs/branonor.log")
        // More than the 65,535 bytes one NIP-44 message carries: SEND takes the newest lines that fit.
        repeat(800) { AppLog.writeLog("I", "test", "line $it " + "x".repeat(100)) }
        // The newest line, searched for in the sheet below.
        AppLog.writeLog("I", "test", "a line for the sheet")
        val state = AppState(context, null, CoroutineScope(Dispatchers.Main))
        // Snapshot of the queued log; whatever SEND transmits must be its tail.
        val log = AppLog.logQueue.joinToString("\n")
        val root = compose { LogsSheet(state, it, 0) }
        // The sheet shows each line as level/tag followed by the message.
        assertTrue(texts(root).any { it.endsWith("I/test a line for the sheet") })
        tap(root, "COPY")
        // COPY puts the log text on the system clipboard.
        assertTrue(context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.contains("a line for the sheet"))

        // NOSTR reveals exactly one FieldView, used for the recipient.
        tap(root, "NOSTR")
        val field = views(root).filterIsInstance<FieldView>().single()
        field.setText("ABC")
        // "ABC" is refused with the same message LogPublisher gives for a bad key.
        tap(root, "SEND")
        // Polls up to 200 times at about 50 ms each, roughly 10 seconds, for a text starting with
        // prefix; gives null if none appears.
        fun shown(prefix: String) = (1..200).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(50)
            texts(root).firstOrNull { it.startsWith(prefix) }
        }
        assertEquals("failed: recipient must be 64 hex characters", shown("failed"))
        // With the field empty the log goes to the user's own key, as the decryption below shows.
        field.setText("")
        tap(root, "SEND")
        val id = shown("event id: ")!!.removePrefix("event id: ")
        val event = stored(relay, user.pubkey).single()
        assertEquals(id, event["id"]!!.jsonPrimitive.content)
        // The user decrypts with its own pubkey as the peer, so an empty recipient means self.
        val sent = user.decrypt(user.pubkey, event["content"]!!.jsonPrimitive.content)
        // The sent text fits one NIP-44 message of at most 65,535 bytes, is over 65,000, and is a
        // newline-aligned tail of the log, so only whole lines are sent.
        assertTrue(sent.toByteArray().size in 65_000..65_535 && log.endsWith("\n" + sent))

        // CLEAR empties both the sheet, which then shows "(empty)", and the file.
        tap(root, "CLEAR")
        assertTrue(texts(root).contains("(empty)"))
        assertEquals(0L, AppLog.logFile.length())
        AppLog.logFile = null
    }

    @Test
    fun emojiSheetSavesTheChosenReaction() {
        // No signedIn here: choosing an emoji changes only local settings.
        val state = AppState(context, null, CoroutineScope(Dispatchers.Main))
        val root = compose { ZapStatsSections.reactionEmojiSection(state, it, 0) }
        // Choosing a preset and then SAVE stores it as the reaction emoji.
        tap(root, "🔥")
        tap(root, "SAVE")
        assertEquals("🔥", AppStorage.loadSettings(context).emoji)

        // Only the second field, the image URL, is filled, so USE CUSTOM is refused for the
        // missing shortcode.
        views(root).filterIsInstance<FieldView>()[1].setText("https://example.org/e.png")
        tap(root, "USE CUSTOM")
        assertEquals("custom emoji needs a shortcode and an http(s) image url", state.message.value)
        // A preset custom emote fills both the shortcode and its image URL.
        tap(root, "catJAM 1x")
        tap(root, "SAVE")
        // The shortcode is stored with surrounding colons, next to its image URL.
        assertEquals(listOf(":catJAM:", "https://cdn.betterttv.net/emote/5f1b0186cf6d2144653d2970/1x.webp"),
            AppStorage.loadSettings(context).let { listOf(it.emoji, it.emojiUrl) })
    }
}
