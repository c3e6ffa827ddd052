/*
 * Checks that the zap handler reports skip reasons in a fixed order, and that its per-author and
 * daily budgets count only the last day's paid ledger entries, with each zap costing its amount
 * plus a one-sat fee. engine() builds a handler over an empty relay pool and a fixed clock. Its
 * gateway records every call in zapped and appends a PAID ledger entry when the payment succeeds.
 * The run() extension puts one feed entry for the request into entriesFlow, handles the request,
 * and reads back that entry's info, warning or status name.
 */
package unnamed

import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.branonor.core.Actions
import org.branonor.core.ConfigEvent
import org.branonor.core.Limits
import org.branonor.core.ListRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class ZapActionHandlerTest {
    private val now = Instant.ofEpochSecond(1_700_000_000)
    /**
     * A fixed clock makes every note's age exact: note(age = 3_600) is created exactly one hour
     * before now.
     */
    private val clock = Clock.fixed(now, ZoneOffset.UTC)
    /**
     * Every gateway call adds (note id, sats) here, whether it is paid or fails, across all
     * engines built in one test.
     */
    private val zapped = ArrayList<Pair<String, Long>>()

    /**
     * The temp file is deleted at once, so each ledger gets a fresh path with no file on it.
     */
    private fun engine(config: ConfigEvent, ledger: PaymentLedger = PaymentLedger(File.createTempFile("ledger", ".jsonl").also { it.delete() })): ZapActionHandler {
        // Reactions are off in these configs, so the signer is never asked.
        val pool = RelayPool(emptyList(), OkHttpClient(), null) {}
        val reactor = Reactor(SignerAdapter(AmberSigner(RuntimeEnvironment.getApplication(), "signer", "self")), pool)
        val gateway = ZapGateway { request, sats ->
            // As LightningPayer does, a paid zap is in the ledger, its fee included.
            zapped.add(request.id to sats)
            // The gateway writes nothing to the ledger on failure, so the FAILED entry that the
            // budget test finds last is written by the handler.
            if (request.author == "broke") PayResult.PayFailure("pay:no funds")
            else PayResult.PaySuccess(sats, 1, "pre", "hash").also { ledger.append(LedgerEntry(request.id, request.author, ActionKind.ZAP, sats, 1, now, PaymentStatus.PAID)) }
        }
        return ZapActionHandler(
            LiveSubscriber(pool), LedgerView(ledger, clock), reactor, gateway, ledger, clock, "self", "friends",
            setOf("alice", "bob", "muted", "broke"), setOf("muted"), ConfigProvider(config), CoroutineScope(Dispatchers.Default), KindCallback(11),
        )
    }

    private fun note(id: String, author: String = "alice", kind: Int = 1, age: Long = 60, reply: Boolean = false, protected: Boolean = false, sensitive: Boolean = false) =
        ZapRequest(id, author, kind, now.minusSeconds(age), reply, protected, sensitive, "gm")

    private fun ZapActionHandler.run(request: ZapRequest, maxAge: Duration? = null): String? = runBlocking {
        // Replacing the list before each call leaves exactly one entry, which single() below
        // relies on; a second entry would make it throw.
        entriesFlow.value = listOf(FeedEntry(request.id, request.author, "", request.createdAt, request.isReply, now, 0))
        handleRequest(RequestCommand(request, maxAge))
        entriesFlow.value.single().run { info ?: warning ?: status.name }
    }

    /**
     * The daily budget is 1_000 and the per-author budget is 300; a note costs 21 sats and a reply
     * 5, as the budget test's arithmetic shows; reactions are off and zaps are on.
     */
    private val zapOnly = ConfigEvent(limits = Limits(1_000, 300), actions = Actions(21, 5, "+", null, 0, react = false, zap = true))

    @Test
    fun skipRulesInOrder() {
        val e = engine(zapOnly)
        // Each case also carries every later reason, which proves the order: this self-authored
        // kind-6 note reports paused here, and on e it reports kind before self.
        assertEquals("paused", engine(zapOnly.copy(paused = true)).run(note("1", author = "self", kind = 6)))
        // A disabled list skips alice even though she is in the allow set.
        assertEquals("list-disabled", engine(zapOnly.copy(lists = mapOf("friends" to ListRule(false, null, null, null, null)))).run(note("2")))
        assertEquals("kind", e.run(note("3", author = "self", kind = 6)))
        assertEquals("self", e.run(note("4", author = "self")))
        assertEquals("not-in-list", e.run(note("5", author = "carol")))
        assertEquals("muted", e.run(note("6", author = "muted", protected = true)))
        assertEquals("protected", e.run(note("7", protected = true, sensitive = true)))
        assertEquals("sensitive", e.run(note("8", sensitive = true)))
        // Only an age above the command's maxAge (default one hour) is too old.
        assertEquals("too-old", e.run(note("9", age = 3_601)))
        assertEquals("ZAP", e.run(note("10", age = 3_600)))
        assertEquals("ZAP", e.run(note("11", age = 7_200), maxAge = Duration.ofHours(3)))
        assertEquals("already-done", e.run(note("10")))
        assertEquals(listOf("10" to 21L, "11" to 21L), zapped)
        // Only e's skips count here: notes 3 to 9 and the repeated 10 make 8, while the paused and
        // list-disabled engines keep their own state.
        assertEquals(8, e.state.value.skipped)
    }

    @Test
    fun budgetsCountTheLastDayAndOneSatPerZap() {
        val ledger = PaymentLedger(File.createTempFile("ledger", ".jsonl").also { it.delete() })
        fun paid(author: String, sats: Long, age: Long, status: PaymentStatus = PaymentStatus.PAID) =
            ledger.append(LedgerEntry("old$author$age", author, ActionKind.ZAP, sats, 0, now.minusSeconds(age), status))
        paid("bob", 600, 3_600)
        paid("bob", 5_000, 86_401) // more than a day ago
        paid("bob", 5_000, 60, PaymentStatus.FAILED) // failures cost nothing
        paid("alice", 270, 60)
        val e = engine(zapOnly, ledger)
        // alice: 270 + 21 + 1 = 292 of her 300; the day: 870 + 22 = 892 of 1000.
        assertEquals("ZAP", e.run(note("a1", author = "alice")))
        // alice: 292 + 22 > 300; a reply costs 5 + 1 and fits.
        assertEquals("author-budget", e.run(note("a2", author = "alice")))
        // alice: 292 + 5 + 1 = 298, which fits her 300; the day reaches 892 + 6 = 898.
        assertEquals("ZAP", e.run(note("a3", author = "alice", reply = true)))
        // The list's amount and author budget replace the global ones: the day, 898 + 151 > 1000,
        // unless the list's daily budget is larger too.
        e.config.latest = zapOnly.copy(lists = mapOf("friends" to ListRule(true, 150L, null, null, 1_000L)))
        // bob's author budget is now 1_000 and 600 + 151 = 751 fits, so only the day's 1_049 over
        // 1_000 skips him.
        assertEquals("daily-budget", e.run(note("b1", author = "bob")))
        e.config.latest = zapOnly.copy(lists = mapOf("friends" to ListRule(true, 150L, null, 2_000L, 1_000L)))
        // With a 2_000 daily budget, 1_049 fits and the day stands at 1_049.
        assertEquals("ZAP", e.run(note("b2", author = "bob")))
        // broke passes both budgets (151 of 1_000, and 1_200 of 2_000); the gateway's failure
        // message becomes the outcome, and the 150 still shows in zapped.
        assertEquals("pay:no funds", e.run(note("c1", author = "broke")))
        assertEquals(listOf("a1" to 21L, "a3" to 5L, "b2" to 150L, "c1" to 150L), zapped)
        assertEquals(PaymentStatus.FAILED, ledger.entries.last().status)
        // zaps, skips, failures, and the sats paid with fees: 22 + 6 + 151.
        e.state.value.let { assertEquals("3 2 1 179", "${it.zaps} ${it.skipped} ${it.failures} ${it.zappedSats}") }
    }
}
