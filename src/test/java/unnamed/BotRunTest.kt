/*
 * Drives the bot through ZapService under Robolectric, with a NostrRelay, an NwcWallet and an
 * installed SignerApp, and checks the notification, the feed, the log and the stored stop time.
 * running() first stores a session, a wallet, settings and a one-member list. It then builds and
 * starts the service, waits until BotController reports a run, and always calls
 * BotController.stop() afterwards, because BotController's state and engine are reached statically
 * and would otherwise carry into the next test. Every wait goes through until(), which drains the
 * main looper between checks so work the bot posts there gets done.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import org.branonor.app.ZapService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.AndroidKeyStore
import standins.Keys
import standins.NostrRelay
import standins.NwcWallet
import standins.SignerApp

/** The bot as the service runs it: start, a member's note handled, STOP, and the next start's window. */
@RunWith(RobolectricTestRunner::class)
class BotRunTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Key bytes run 40..71, apart from the signer's 3..34, so the member's notes never come from
     * the account itself.
     */
    private val memberKey = ByteArray(32) { (it + 40).toByte() }
    private val member = Keys.publicKey(memberKey)

    /**
     * Polls for up to 20 seconds. On timeout the message carries the bot's state and the last 25
     * log lines, to show where the run stalled.
     */
    private fun until(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            // Idling the main looper runs the work posted to it, which a Robolectric test thread
            // does not do by itself.
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what: ${BotController.stateView.value}\n" + log().takeLast(25).joinToString("\n"))
            Thread.sleep(50)
        }
    }

    private fun note(text: String): String {
        val createdAt = System.currentTimeMillis() / 1000
        val id = Keys.eventId(member, createdAt, 1, emptyList(), text)
        // The id is computed from pubkey, created_at, kind 1, no tags and the text, then signed
        // with the member's key. The text goes into the JSON unescaped, so it must hold no quotes
        // or backslashes.
        return """{"id":"$id","pubkey":"$member","created_at":$createdAt,"kind":1,"tags":[],"content":"$text","sig":"${Keys.sign(id, memberKey)}"}"""
    }

    /** The log so far; the bot's threads append to it under AppLog's lock. */
    private fun log() = synchronized(AppLog.lock) { AppLog.logQueue.toList() }

    /**
     * Takes the last matching line, so after several starts it reflects the most recent one.
     */
    private fun startLine() = log().last { it.contains("I/bot start list=") }

    private val signer = SignerApp(ByteArray(32) { (it + 3).toByte() })

    /** Signs in, keeps the wallet, settings and list, and starts the service on them. */
    private fun running(refuse: Boolean = false, body: (NostrRelay, Intent, org.robolectric.android.controller.ServiceController<ZapService>) -> Unit) {
        AndroidKeyStore.install()
        signer.install(context)
        NostrRelay().use { relay ->
            NwcWallet(relay.url, 100_000_000L, 0L).use { wallet ->
                Session(signer.pubkey, SignerApp.PACKAGE).save(context)
                WalletPrefs(context).save(wallet.uri)
                AppStorage.saveSettings(context, Storage.Settings(21L, 5L, 10_000L, 2_000L, 0L, "+", null, listOf(relay.url)))
                AppStorage.saveLastList(context, Storage.LastList("friends", "Friends", listOf(member), emptyList<String>(), 0L))
                val start = Intent(context, ZapService::class.java)
                val service = Robolectric.buildService(ZapService::class.java, start).create().startCommand(0, 1)
                until("the run") { BotController.stateView.value.running }
                // Refusal is switched on only once the run is up. The start itself is signed
                // normally, and only later requests are refused.
                signer.refuse = refuse
                try {
                    body(relay, start, service)
                } finally {
                    // Stopping in finally keeps a failed assertion from leaving the bot running
                    // into the next test.
                    BotController.stop()
                }
            }
        }
    }

    @Test
    fun aRefusalInTheBackgroundStopsTheBot() = running(refuse = true) { relay, _, _ ->
        relay.add(note("gm"))
        var stopped: Intent? = null
        // nextStoppedService hands back each stopped intent once, so the first non-null one is
        // kept across polls instead of being overwritten by null.
        until("the service's stop") { stopped = stopped ?: shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService; stopped != null }
        assertEquals(ZapService::class.java.name, stopped?.component?.className)
        assertFalse(BotController.stateView.value.running)
        assertEquals("Amber needs approval — open Amber and allow branonor", BotController.stateView.value.error)
    }

    @Test
    fun aListChosenWhileRunningIsTheOneTheBotWatches() = running { relay, _, _ ->
        val other = Keys.publicKey(ByteArray(32) { (it + 60).toByte() })
        // The account publishes a "family" follow set holding only other before that list is
        // chosen.
        relay.add(signer.sign("""{"kind":30000,"created_at":${System.currentTimeMillis() / 1000},"tags":[["d","family"],["name","Family"],["p","$other"]],"content":""}"""))
        AppState(context, null, kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main))
            .chooseList(FollowSet("family", "Family", setOf(other), 1, 0, false), emptySet())
        val manager: NotificationManager = context.getSystemService(NotificationManager::class.java)!!
        // Notification 42 is polled until its title names the new list, which shows the running
        // bot took the choice. Its engine's members must then be exactly {other}.
        until("the new list") { shadowOf(manager).getNotification(42)?.extras?.getCharSequence("android.title")?.toString() == "branonor · Family" }
        assertEquals(setOf(other), BotController.engine!!.members)
        assertEquals("RUNNING · Family · 1 members", BotController.stateView.value.logLine)
    }

    @Test
    fun aStartRefusedForWantOfAWalletLeavesNoNetworkCallbackBehind() {
        Session(signer.pubkey, SignerApp.PACKAGE).save(context)
        BotController.start(context, FollowSet("friends", "Friends", setOf(member), 1, 0, false), emptySet())
        until("the refusal") { BotController.stateView.value.let { it.error == "No NWC wallet connected" && !it.busy } }
        // Only a session was saved, with no wallet. The start must give up with that error and
        // leave no ConnectivityManager network callback registered.
        assertEquals(emptySet<Any>(), shadowOf(context.getSystemService(android.net.ConnectivityManager::class.java)).networkCallbacks)
    }

    @Test
    fun serviceRunsTheBotAndTheNextStartResumesFromTheStop() = running { relay, start, service ->
                val manager: NotificationManager = context.getSystemService(NotificationManager::class.java)!!
                val title = { shadowOf(manager).getNotification(42).extras.getCharSequence("android.title").toString() }
                until("the notification") { title() == "branonor · Friends" }
                until("the first alive line") { log().any { it.contains("I/bot alive running=true") } }

                // The member has no profile, so the note gets its reaction and a failed zap.
                relay.add(note("gm"))
                // The first feed row is awaited until it leaves WAIT, that is, until the note's
                // zap attempt has an outcome.
                until("the note's outcome") { BotController.stateView.value.feed.firstOrNull()?.status.let { it != null && it != FeedStatus.WAIT } }
                val entry = BotController.stateView.value.feed.single()
                assertEquals(FeedStatus.FAILED, entry.status)
                assertEquals("no-lightning-address", entry.warning)
                assertEquals(1, BotController.stateView.value.reactions)

                // STOP arrives as a second start command on the same service. Its effects are
                // checked at once, with no polling.
                service.withIntent(Intent(start).setAction("org.branonor.app.STOP")).startCommand(0, 2)
                assertFalse(BotController.stateView.value.running)
                assertTrue(shadowOf(service.get()).isStoppedBySelf)
                val prefs = context.getSharedPreferences("branonor.bot", Context.MODE_PRIVATE)
                val stoppedAt = prefs.getLong("lastSeenAt", 0L)
                // lastSeenAt is stored in epoch seconds at the stop, so it must lie within five
                // seconds before now.
                assertTrue(System.currentTimeMillis() / 1000 - stoppedAt in 0..5)

                // Stopped 10 minutes ago: the next run looks back 15 minutes; 3 hours ago: at most one hour.
                for ((ago, window) in listOf(600L to "15m", 10_800L to "60m")) {
                    // commit() writes synchronously, so the backdated value is in place before the
                    // start below.
                    prefs.edit().putLong("lastSeenAt", System.currentTimeMillis() / 1000 - ago).commit()
                    BotController.start(context, FollowSet("friends", "Friends", setOf(member), 1, 0, false), emptySet())
                    // The start line is already in the log when start() returns, before the run is
                    // awaited, and it ends with the chosen look-back window.
                    assertTrue(startLine(), startLine().endsWith("(age $window)"))
                    until("the run") { BotController.stateView.value.running }
                    BotController.stop()
                }
    }
}
