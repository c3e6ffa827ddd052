/*
 * Runs one signed note end to end through ZapActionHandler, using a local relay, an NWC wallet, a
 * signer app and an HTTPS lightning-address server. The live subscription hands the note to the
 * handler, which reacts through the signer and pays the author's lightning address through
 * LightningPayer. zapOneNote builds this whole chain again for each test and waits until the
 * single feed entry leaves WAIT. It then passes the handler, the entry and the wallet to the
 * test's check.
 */
package unnamed

import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import org.branonor.core.Actions
import org.branonor.core.ConfigEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.Keys
import standins.LightningAddressServer
import standins.NostrRelay
import standins.NwcWallet
import standins.SignerApp
import java.io.File
import java.time.Clock
import java.time.Duration

/** One note through the engine to a reaction and a zap, against the relay, wallet, signer and lightning-address stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ZapFlowTest {
    /**
     * A fixed 32-byte key, so the author's public key is the same on every run; that key is the
     * only member of the handler's allow set.
     */
    private val authorKey = ByteArray(32) { (it + 7).toByte() }
    private val author = Keys.publicKey(authorKey)
    /**
     * Counts onSignerRefused calls; JUnit creates a new instance for each test, so every test
     * starts at zero.
     */
    private var refusals = 0

    /**
     * Returns the event id and its signed JSON: the id is computed over author, created_at, kind,
     * the empty tag list and the content, and is then signed with authorKey.
     */
    private fun event(kind: Int, content: String): Pair<String, String> {
        // Seconds since the epoch, which falls inside the subscription's window of the last 60
        // seconds.
        val createdAt = System.currentTimeMillis() / 1000
        val id = Keys.eventId(author, createdAt, kind, emptyList(), content)
        // The content is escaped because the kind-0 profile's content is itself JSON with quotes.
        return id to "{\"id\":\"$id\",\"pubkey\":\"$author\",\"created_at\":$createdAt,\"kind\":$kind,\"tags\":[]," +
            "\"content\":\"${escapeJson(content)}\",\"sig\":\"${Keys.sign(id, authorKey)}\"}"
    }

    /** Starts the engine as the bot does, posts a note by the author and waits for its outcome. */
    private fun zapOneNote(surchargeSats: Long = 0, refuse: Boolean = false, check: (ZapActionHandler, FeedEntry, NwcWallet) -> Unit) = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The signer app holds a different key, and its public key becomes the handler's own self
        // key; setting refuse makes it turn requests down, as the last test relies on.
        val user = SignerApp(ByteArray(32) { (it + 1).toByte() }).also { it.install(context); it.refuse = refuse }
        NostrRelay().use { relay ->
            NwcWallet(relay.url, 100_000_000, 0).use { wallet ->
                LightningAddressServer().use { lnurl ->
                    lnurl.surchargeSats = surchargeSats
                    // A kind-0 profile by the author whose lud16 points at the local server, so
                    // the resolver can find where to pay; the relay stores only the JSON (second).
                    relay.add(event(0, "{\"name\":\"alice\",\"lud16\":\"${lnurl.address("alice")}\"}").second)
                    val pool = RelayPool(listOf(relay.url), OkHttpClient(), null) {}
                    pool.connect()
                    val http = OkHttpClient.Builder()
                        .sslSocketFactory(lnurl.clientCertificates.sslSocketFactory(), lnurl.clientCertificates.trustManager).build()
                    val signer = SignerAdapter(AmberSigner(context, SignerApp.PACKAGE, user.pubkey))
                    val ledger = PaymentLedger(File.createTempFile("ledger", ".jsonl").also { it.delete() })
                    val clock = Clock.systemUTC()
                    val nwc = NwcClient.connect(wallet.uri) ?: error("the wallet's relay did not open")
                    val payer = LightningPayer(signer, nwc, HttpFetcher(http),
                        LnurlResolver({ pool.fetchMetadata(it) }, Duration.ofDays(7)), ledger, clock, listOf(relay.url))
                    // SupervisorJob keeps one failed child from cancelling the poll loop and the
                    // other work launched in this scope.
                    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
                    val engine = ZapActionHandler(
                        LiveSubscriber(pool), LedgerView(ledger, clock), Reactor(signer, pool), { r, sats -> payer.payLightningAddress(r, sats) },
                        ledger, clock, user.pubkey, "friends", setOf(author), emptySet(),
                        ConfigProvider(ConfigEvent(actions = Actions(21, 5, "🤙", null, 0))), scope, KindCallback(11),
                    )
                    try {
                        // The handler is wired by hand: the started flag, the refusal hook, a live
                        // subscription that feeds onEvent, and the poll loop; the note is
                        // published only after all four are in place.
                        engine.started.set(true)
                        engine.onSignerRefused = { refusals++ }
                        engine.subscription = engine.subscriber.subscribe(
                            listOf(Filter(kinds = listOf(1), authors = listOf(author), since = clock.instant().epochSecond - 60))
                        ) { engine.onEvent(it) }
                        engine.pollJob = scope.launch { engine.runLoop() }
                        val (noteId, note) = event(1, "gm")
                        pool.publishEvent(note, noteId)
                        val entry = withTimeoutOrNull(20_000) {
                            // Polls every 50 ms while there is no entry or its status is still
                            // WAIT; after 20 s withTimeoutOrNull gives null, and the error prints
                            // the handler's state and entries.
                            while (engine.entries.value.firstOrNull()?.status.let { it == null || it == FeedStatus.WAIT }) delay(50)
                            // single() also fails the test if the one note produced more than one
                            // entry.
                            engine.entries.value.single()
                        } ?: error("no outcome: ${engine.state.value} ${engine.entries.value}")
                        assertEquals(noteId, entry.id)
                        check(engine, entry, wallet)
                    } finally {
                        // Teardown runs in this order: handler, scope, pool, NWC client; the use
                        // blocks then close the lightning-address server, the wallet and the
                        // relay.
                        engine.stop()
                        scope.cancel()
                        pool.close()
                        nwc.close()
                    }
                }
            }
        }
    }

    @Test
    fun aNoteGetsAReactionAndAZap() = zapOneNote { engine, entry, wallet ->
        assertEquals(FeedStatus.ZAP, entry.status)
        assertEquals(21L, entry.paidSats)
        // 21 sats are 21_000 msat, so exactly the 21-sat invoice left the wallet.
        assertEquals(100_000_000L - 21_000, wallet.balanceMsat)
        // The reaction's PLANNED entry comes first, then the zap's PLANNED and PAID entries.
        assertEquals(listOf("REACT PLANNED", "ZAP PLANNED", "ZAP PAID"), engine.ledger.entries.map { "${it.action} ${it.status}" })
        // Looks up the kind-7 events whose e tag names the note, to see that exactly one reaction
        // reached the relay.
        val reaction = runBlocking { engine.subscriber.pool.fetchEvents(listOf(Filter(kinds = listOf(7), tags = mapOf("e" to listOf(entry.id)))), 5_000) }
        assertEquals(1, reaction.size)
        assertEquals("🤙", EventParser.parse(reaction[0])!!.content)
    }

    @Test
    fun anInvoiceForAnotherAmountIsNotPaid() = zapOneNote(surchargeSats = 1) { engine, entry, wallet ->
        assertEquals(FeedStatus.FAILED, entry.status)
        assertEquals("invoice-amount-mismatch:22!=21", entry.warning)
        assertEquals(100_000_000L, wallet.balanceMsat)
        // The reaction went out; the zap left only its FAILED entry, no PLANNED one.
        assertEquals(listOf("REACT PLANNED", "ZAP FAILED"), engine.ledger.entries.map { "${it.action} ${it.status}" })
    }

    @Test
    fun aRefusingSignerIsReportedOnce() = zapOneNote(refuse = true) { engine, entry, wallet ->
        // Both the reaction and the zap request need the signer: both fail, the hook runs once.
        assertEquals(listOf("reaction failed"), entry.errors)
        // The warning is the generic exception text, and the untouched balance shows that no
        // payment went out.
        assertEquals("exception", entry.warning)
        assertEquals(100_000_000L, wallet.balanceMsat)
        // The counter and signerRefused both show that the refusal reached the handler once.
        assertEquals(1, refusals)
        assertEquals(true, engine.state.value.signerRefused)
    }
}
