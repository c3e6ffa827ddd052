/*
 * Runs CatchUp.applyRateLimits over eight candidates against a ledger that already holds "done".
 * It checks the skips, the one already handled, which notes fit the daily and per-author caps, and
 * the totals.
 */
package unnamed

import java.io.File
import java.nio.file.Files
import java.time.Instant
import org.branonor.core.Actions
import org.branonor.core.ConfigEvent
import org.branonor.core.Limits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CatchUpTest {
    /**
     * All candidates share this one timestamp, so age plays no part in which are kept.
     */
    private val at = Instant.ofEpochSecond(1_700_000_000L)
    private fun note(id: String, author: String, reply: Boolean = false) = Candidate("{}", id, author, reply, at)

    @Test
    fun rateLimitsSkipSelfAndMutedCountHandledAndStopAtTheCaps() {
        val ledger = PaymentLedger(File(Files.createTempDirectory("catchup").toFile(), "ledger.jsonl"))
        // One PAID entry per ActionKind for "done" by author a marks that note as already handled.
        for (kind in ActionKind.values()) {
            ledger.append(LedgerEntry("done", "a", kind, 30L, 0L, at, PaymentStatus.PAID, "friends", false))
        }
        // each zap costs its amount plus one: 30 sats a note, 50 a reply; 100 a day, 70 an author
        val config = ConfigEvent(limits = Limits(100L, 70L), actions = Actions(29L, 49L, "+", null, 30L))
        val result = CatchUp.applyRateLimits(
            listOf(note("mine", "self"), note("m", "muted"), note("done", "a"), note("a1", "a"), note("a2", "a"),
                note("a3", "a"), note("b1", "b", reply = true), note("c1", "c")),
            ledger, "self", setOf("muted"), config, "friends")

        // "mine" (by the account itself) and "m" (by a muted author) are the two skips, and "done"
        // is the one already handled.
        assertEquals(2, result.skipped)
        assertEquals(1, result.alreadyHandled)
        // a3 passes the daily cap but not a's 70; b1, a 50-sat reply, would reach 110 of the day's
        // 100, and the cheaper c1 still fits after it
        assertEquals(listOf("a1", "a2", "c1"), result.pending.map { it.eventId })
        assertTrue(result.capped)
        // The cost sums a1, a2 and c1 at 30 sats each, giving 90, all of them notes and none
        // replies.
        assertEquals(90L, result.costSats)
        assertEquals(3 to 0, result.noteCount to result.replyCount)
    }
}
