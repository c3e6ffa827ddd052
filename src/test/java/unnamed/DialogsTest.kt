/*
 * Renders ZapStatsSections inside a ComposeView under Robolectric and works them as a user would,
 * by label. It covers the wallet test, the list chooser, the catch-up scan, the stats report and a
 * note's detail. Each test first prepares storage, relays or a ledger. It then reads text by
 * walking the view tree, taps the nearest clickable ancestor of a label, and idles the main looper
 * so updates are drawn before the next check. All tests share the one AppState vm, whose fields
 * such as pendingAction, selectedNote and message are read back to confirm what a tap did.
 */
package unnamed

import android.app.Application
import android.content.ClipboardManager
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.net.ServerSocket
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.AndroidKeyStore
import standins.NostrRelay
import standins.NwcWallet
import standins.SignerApp

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Its scope runs on Dispatchers.Main, which under Robolectric advances only when the main
     * looper is idled.
     */
    private val vm = AppState(context, null, CoroutineScope(Dispatchers.Main))

    /**
     * Only the relay list matters to these tests; the other settings are filled with fixed values.
     */
    private fun useRelays(vararg urls: String) =
        AppStorage.saveSettings(context, Storage.Settings(128, 0, 0, 0, 0, 0, null, null, urls.toList()))

    /**
     * Both invoke overloads end in body, so the content is drawn whichever one the composition
     * calls. The composer is cast to g60 because that is the type the section functions take.
     */
    private fun show(body: (g60) -> Unit): View = ComposeView(context).apply {
        setContent(object : ContentFunction {
            override fun invoke(composer: Any?, changed: Any?): Any? = body(composer as g60)
            override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? = invoke(composer, changed)
        })
    }

    /**
     * Pre-order walk: the view itself first, then each child's subtree in child order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun text(root: View): String = views(root).filterIsInstance<TextView>().joinToString("\n") { it.text }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks. On timeout the message
     * shows all text on screen.
     */
    private fun until(root: View, wanted: String) {
        val end = System.currentTimeMillis() + 10_000
        while (!text(root).contains(wanted)) {
            check(System.currentTimeMillis() < end) { "no \"$wanted\" in:\n" + text(root) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun tap(root: View, label: String) {
        // The label's TextView is often not the clickable node, so the loop climbs parents until
        // one has a click listener.
        var view: View? = views(root).first { it is TextView && it.text.toString() == label }
        while (!view!!.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Idling after the click lets the state change it caused recompose before the caller reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun walletTestRefusesAWrongPrefixAndReportsTheBalance() {
        AndroidKeyStore.install()
        NostrRelay().use { relay ->
            NwcWallet(relay.url, balanceMsat = 21_000_999).use { wallet ->
                val root = show { ZapStatsSections.nwcSection(vm, it, 0) }
                val field = views(root).filterIsInstance<FieldView>().single()
                assertTrue(field.transformationMethod is PasswordTransformationMethod)
                tap(root, "SHOW")
                assertNull(field.transformationMethod)

                // A single slash after the scheme makes the prefix wrong while the rest of the URI
                // stays valid.
                field.setText("nostr+walletconnect:/" + wallet.uri.substringAfter("://"))
                tap(root, "TEST")
                until(root, "wrong prefix — expected nostr+walletconnect://")

                field.setText(wallet.uri)
                tap(root, "TEST")
                // The connecting line is on screen right after the tap, before any reply from the
                // wallet.
                assertTrue(text(root), text(root).contains("connecting to 127.0.0.1"))
                // 21 000 999 msat shows as 21000 sat, because the remaining 999 msat are dropped.
                until(root, "connected · 21000 sat")
                tap(root, "SAVE")
                // SAVE stores exactly the URI that was tested.
                assertEquals(wallet.uri, WalletPrefs(context).nwcUri())
            }
        }
    }

    @Test
    fun listsDialogLoadsTheSetsAndTheChosenOneIsKept() {
        val app = SignerApp(ByteArray(32) { (it + 3).toByte() }).also { it.install(context) }
        Session(app.pubkey, SignerApp.PACKAGE).save(context)
        val member = "a".repeat(64)
        NostrRelay().use { relay ->
            useRelays(relay.url)
            // The set is signed by the account whose session is saved, so the dialog's fetch for
            // that account finds it on the relay.
            relay.add(app.sign("""{"kind":30000,"created_at":${Instant.now().epochSecond},"tags":[["d","friends"],["name","Friends"],["p","$member"]],"content":""}"""))
            val root = show { ZapStatsSections.followListsSection(vm, it, 0) }
            // The counts read as one follow set, no muted keys and one event fetched.
            until(root, "1 sets · 0 muted · 1 events")
            // The row is chosen first, and USE then stores the list and closes the dialog.
            tap(root, "Friends · 1 members")
            tap(root, "USE")
        }
        // These checks run after the relay is closed, which shows the choice lives in storage.
        assertEquals("friends", AppStorage.loadLastList(context)!!.dTag)
        assertEquals(listOf(member), AppStorage.loadLastList(context)!!.members)
        assertEquals(false, vm.listsDialogOpen.value)
        // the next start shows the stored list as chosen
        assertEquals("Friends", AppState(context, null, vm.scope).selectedList()!!.name)
    }

    @Test
    fun catchUpScanFindsTheMembersNotesOfTheDayAndSkipIsAnAnswer() {
        val app = SignerApp(ByteArray(32) { (it + 5).toByte() }).also { it.install(context) }
        Session(app.pubkey, SignerApp.PACKAGE).save(context)
        // Two further accounts, with key offsets 9 and 11, write the notes. alice is a member, and
        // muted is stored as muted in the last list.
        val (alice, muted) = listOf(9, 11).map { n -> SignerApp(ByteArray(32) { (it + n).toByte() }) }
        fun post(by: SignerApp, ago: Long) =
            by.sign("""{"kind":1,"created_at":${Instant.now().epochSecond - ago},"tags":[],"content":"gm"}""")
        NostrRelay().use { relay ->
            useRelays(relay.url)
            AppStorage.saveLastList(context, Storage.LastList("friends", "Friends", listOf(alice.pubkey), listOf(muted.pubkey), 0L))
            // There are four notes in all. The relay holds them only while scan runs, and the
            // result is kept in pendingAction for the section drawn afterwards.
            listOf(post(alice, 60), post(alice, 90_000), post(muted, 60), post(app, 60)).forEach { relay.add(it) }
            val list = FollowSet("friends", "Friends", setOf(alice.pubkey, muted.pubkey, app.pubkey), 3, 0, false)
            vm.pendingAction.value = kotlinx.coroutines.runBlocking { CatchUp.scan(context, list) }
        }
        val root = show { c -> vm.pendingAction.value?.let { ZapStatsSections.catchUpSection(vm, it, c, 0) } }
        // the day-old note is out of the window; the muted member's and the account's own are skipped
        for (line in listOf("3 notes and replies found", "  2 skipped (self or muted)", "1 to handle now", "RUN 23 SAT")) {
            assertTrue(line + "\n" + text(root), text(root).contains(line))
        }
        // SKIP is a complete answer and clears pendingAction.
        tap(root, "SKIP")
        assertNull(vm.pendingAction.value)
    }

    @Test
    fun statsReportSumsEachWindowFromTheLedger() {
        // The port comes from a socket closed at once, so the relay URL points where nothing
        // listens.
        useRelays(ServerSocket(0).use { "ws://127.0.0.1:${it.localPort}" })
        BotController.ledgerStore = null // not running: the dialog reads the ledger file
        val now = Instant.now()
        val ledger = PaymentLedger(AppStorage.ledgerFile(context))
        fun add(id: String, kind: ActionKind, sats: Long, fee: Long, ago: Duration, status: PaymentStatus, reply: Boolean = false) =
            ledger.append(LedgerEntry(id, "b".repeat(64), kind, sats, fee, now.minus(ago), status, "", reply))
        // Trace: the last day holds n1's zap (100 sats plus a 2 fee, 102 total), its reaction and
        // n2's failed 40. 7D adds n3's 50-sat reply, for 2 zaps, 150 sats, 1 note and 1 reply. ALL
        // adds n4, and the fees come to 2 + 1 = 3.
        add("n1", ActionKind.ZAP, 100, 2, Duration.ofHours(1), PaymentStatus.PAID)
        add("n1", ActionKind.REACT, 0, 0, Duration.ofHours(1), PaymentStatus.PUBLISHED)
        add("n2", ActionKind.ZAP, 40, 0, Duration.ofHours(2), PaymentStatus.FAILED)
        add("n3", ActionKind.ZAP, 50, 1, Duration.ofDays(3), PaymentStatus.PAID, reply = true)
        add("n4", ActionKind.ZAP, 1000, 0, Duration.ofDays(40), PaymentStatus.PAID)

        val root = show { ZapStatsSections.statsSection(vm, it, 0) }
        val day = text(root)
        for (line in listOf(ZapStatsSections.formatStatLine("zaps", "1", "100 sats"), ZapStatsSections.formatStatLine("total", "", "102 sats"),
                ZapStatsSections.formatStatLine("reactions", "1", ""), ZapStatsSections.formatStatLine("failed", "1", ""))) {
            assertTrue(line + day, day.contains(line))
        }
        tap(root, "7D")
        val week = text(root)
        assertTrue(week, week.contains(ZapStatsSections.formatStatLine("zaps", "2", "150 sats")))
        assertTrue(week, week.contains(ZapStatsSections.formatStatLine("notes / replies", "1 / 1", "")))
        tap(root, "ALL")
        assertTrue(text(root), text(root).contains(ZapStatsSections.formatStatLine("fees", "", "3 sats")))
        // The ledger line counts every row, including the reaction and the failed zap, for 5.
        assertTrue(text(root), text(root).contains("ledger ") && text(root).contains("5 rows"))

        // CLEAR LEDGER… opens a confirmation, and CLEAR empties the file and closes the
        // confirmation.
        tap(root, "CLEAR LEDGER…")
        tap(root, "CLEAR")
        assertEquals(0, PaymentLedger(AppStorage.ledgerFile(context)).entries.size)
        assertFalse(text(root).contains("clear ledger?"))
    }

    @Test
    fun noteDetailCopiesTheIdAndTheAuthorsNpubAndRetriesAFailedNote() {
        val author = "7e7e9c42a91bfef19fa929e5fda1b72e0ebc1a4c1141673e2794234d86addf4e"
        val ledger = PaymentLedger(AppStorage.ledgerFile(context))
        val pool = RelayPool(emptyList(), okhttp3.OkHttpClient(), null) {}
        var funds = false
        // The engine is built by hand on an empty RelayPool. The gateway fails with "pay:no funds"
        // until funds is set, and the config zaps notes for 21 sats with reactions off.
        val engine = ZapActionHandler(LiveSubscriber(pool), LedgerView(ledger, java.time.Clock.systemUTC()),
            Reactor(SignerAdapter(AmberSigner(context, "signer", "self")), pool),
            ZapGateway { _, sats -> if (funds) PayResult.PaySuccess(sats, 0, "pre", "hash") else PayResult.PayFailure("pay:no funds") }, ledger,
            java.time.Clock.systemUTC(), "self", "friends", setOf(author), emptySet(),
            ConfigProvider(org.branonor.core.ConfigEvent(actions = org.branonor.core.Actions(21, 5, "+", null, 0, react = false, zap = true))),
            CoroutineScope(Dispatchers.Default), KindCallback(11))
        // The engine is marked started before its loop is launched on its own scope.
        engine.started.set(true)
        val loop = engine.scope.launch { engine.runLoop() }
        // Polls the engine's entries for up to 10 seconds until there is exactly one row in the
        // wanted status.
        fun feedRow(status: FeedStatus): FeedEntry {
            val end = System.currentTimeMillis() + 10_000
            while (engine.entries.value.singleOrNull()?.status != status) {
                check(System.currentTimeMillis() < end) { "no $status row in ${engine.entries.value}" }
                Thread.sleep(20)
            }
            return engine.entries.value.single()
        }
        val request = ZapRequest("e".repeat(64), author, 1, Instant.now(), false, false, false, "gm")
        engine.commands.trySend(RequestCommand(request, null))
        // With funds false the first handling fails, giving the FAILED row that the detail is
        // opened on.
        val note = noteItem(feedRow(FeedStatus.FAILED))
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        vm.selectedNote.value = note
        val root = show { ZapStatsSections.zapListItem(vm, note, ck(clipboard), j9(context), it, 0) }
        tap(root, "COPY EVENT ID")
        assertEquals(note.id, clipboard.primaryClip!!.getItemAt(0).text)
        tap(root, "COPY AUTHOR NPUB")
        // The copied value is compared with a fixed npub for author, and the copy is reported
        // through vm.message.
        assertEquals("npub10elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8qzvjptg", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("copied author npub", vm.message.value)

        // The retry goes through BotController.engine, so this engine is set there for the retry.
        // The finally block clears it and shuts down the engine and its loop.
        BotController.engine = engine
        try {
            // The catch-up's copy of a note already seen is a duplicate; a retry is handled again, in the same row.
            engine.commands.trySend(RequestCommand(request, CatchUp.CATCH_UP_MAX_AGE))
            // funds is set before the retry so that the second attempt pays.
            funds = true
            tap(root, "RETRY THIS NOTE")
            assertNull(vm.selectedNote.value)
            // The row that failed turns into ZAP with the 21-sat note amount, and the catch-up
            // copy counts as one duplicate.
            assertEquals(21L, feedRow(FeedStatus.ZAP).paidSats)
            assertEquals(1, engine.state.value.duplicates)
        } finally {
            BotController.engine = null
            engine.stop()
            loop.cancel()
        }
    }
}
