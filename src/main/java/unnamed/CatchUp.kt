/*
 * Builds and runs the catch-up in three steps. scan first pages the list's notes from the relays
 * through fetchEntriesSince. It then filters them through applyRateLimits into a CatchUpState. run
 * later turns that state's pending notes into engine commands. scan reuses the running bot's relay
 * pool and ledger from BotController when they exist, and otherwise opens its own for the call.
 * The order of candidates, oldest first, decides which notes get the budget.
 */
package unnamed

import android.content.Context
import java.time.Duration
import java.time.Instant
import org.branonor.app.AppStorage

/**
 * The 24 h catch-up: the chosen list's kind-1 notes since a start instant, paged back through the
 * relays ([fetchEntriesSince]), then filtered against the ledger, self, the muted and the budgets
 * ([applyRateLimits]). The result is what the catch-up dialog shows and "RUN N SAT" queues.
 */
object CatchUp {
    /** How long a caught-up note stays actionable in the engine: the scan's day and some slack. */
    @JvmField val CATCH_UP_MAX_AGE: Duration = Duration.ofHours(25L)

    /**
     * Scans [list]'s members' kind-1 notes of the last 24 h on the configured relays and filters
     * them against the ledger, the signed-in account, the stored list's muted keys and the caps.
     */
    suspend fun scan(context: Context, list: MemberList): CatchUpState {
        // error() throws IllegalStateException when no session is stored, so the caller sees a
        // failure rather than an empty scan.
        val session = BotController.readSession(context) ?: error("not signed in")
        // An empty relay list in the settings falls back to the default relays.
        val relays = AppStorage.loadSettings(context).relays.ifEmpty { DefaultRelays.urls }
        // Reuses the running bot's pool when there is one; otherwise opens a pool of its own with
        // an empty progress callback.
        val pool = BotController.relayPool ?: RelayPool(relays, BotController.httpClient, null) {}.also { it.connect() }
        val candidates = try {
            // Worked values: from 24 h before now, 200 events a page, 8 000 ms per request and at
            // most 10 pages.
            fetchEntriesSince(pool, list.members, Instant.now().minus(Duration.ofHours(24L)), 200, 8_000L, 10)
        } finally {
            // The identity check closes only a pool opened above, so the shared pool stays open
            // for the running engine.
            if (pool !== BotController.relayPool) pool.close()
        }
        // Muted keys apply only when the stored list is the one being scanned, meaning its dTag
        // equals the list's id; otherwise the set is empty. The set goes into the parameter that
        // applyRateLimits compares against each author, so notes by muted authors are skipped.
        val muted = AppStorage.loadLastList(context)?.takeIf { it.dTag == list.id }?.muted.orEmpty().map { it.toString() }.toSet()
        // Without a running bot's ledger, a new one is read from the ledger file.
        val ledger = BotController.ledgerStore ?: PaymentLedger(AppStorage.ledgerFile(context))
        return applyRateLimits(candidates, ledger, session.pubkey, muted, BotController.readConfig(context), list.name)
    }

    /** Hands the accepted notes to the running engine, due now, with [CATCH_UP_MAX_AGE]; false when the bot is not running. */
    @JvmStatic
    fun run(state: CatchUpState): Boolean {
        // Returns false before queuing anything when no engine runs, so the caller can ask the
        // user to start the bot.
        val engine = BotController.engine ?: return false
        for (candidate in state.pending) {
            // A note whose raw JSON does not parse is passed over and the rest are still sent.
            val request = EventParser.parse(candidate.raw) ?: continue
            // trySend returns at once without suspending, so run can be called from non-suspending
            // code such as a button action; its result is not used here.
            engine.commands.trySend(RequestCommand(request, CATCH_UP_MAX_AGE))
        }
        AppLog.log("I", "catchup", "queued ${state.pending.size} notes, cost ${state.costSats} sats")
        return true
    }

    // Keeps the candidates that still need an action and fit into the daily and per-author budgets.
    @JvmStatic
    fun applyRateLimits(
        orderedCandidates: List<Candidate>,
        ledger: ActionLedger,
        questionerPubkeyHex: String,
        dryRunProcessedIds: Set<String>,
        config: ZapConfig,
        listName: String,
    ): RateLimitResult {
        // Each list's own dailySats and perAuthorSats, when set, replace the global limits for
        // this call.
        val limits = config.limits
        val lists = config.lists
        val actions = config.actions
        // Sats accepted so far in this call, keyed by author pubkey; the per-author cap is checked
        // against it.
        val uniqueAuthorTargets = hashMapOf<String, Long>()
        val accepted = mutableListOf<Candidate>()
        var alreadyActed = 0
        var skippedDuplicateAuthorTargets = 0
        // Becomes true as soon as either cap turns a candidate away, and is reported as capped in
        // the result.
        var batchHitLimit = false
        var estimatedAcceptedSats = 0L

        // Order matters: candidates are taken first come, first served, so earlier entries use
        // up the budget before later ones.
        for (candidate in orderedCandidates) {

            val author = candidate.authorPubkey
            val eventId = candidate.eventId

            // Candidates by the questioner, or whose author is in dryRunProcessedIds, are not
            // acted on and are counted only in skippedDuplicateAuthorTargets.
            if (author != questionerPubkeyHex && author !in dryRunProcessedIds) {
                // an action counts as done when it is switched off or already recorded for the event
                val reactDone = !actions.react || ledger.hasDone(eventId, PaymentKind.REACT)
                val zapDone = !actions.zap || ledger.hasDone(eventId, PaymentKind.ZAP)
                // Nothing is left to do, so the candidate is counted but not accepted and
                // costs no budget.
                if (reactDone && zapDone) {
                    alreadyActed++
                } else {
                    // The cost is the list's configured amount for a note or a reply plus one sat,
                    // so an amount of 21 counts as 22 against both caps. When the zap is already
                    // done only the reaction remains, and the cost is 0.
                    val zapAmountSats = if (zapDone) 0L else config.zapAmountFor(
                        listName,
                        candidate.isReply
                    ) + 1L

                    // A react-only candidate costs zero sats, skips both caps and is always
                    // accepted.
                    if (zapAmountSats > 0L) {
                        val newTotal = estimatedAcceptedSats + zapAmountSats
                        // A list whose dailySats is null, or a list the config does not hold,
                        // falls back to the global daily cap.
                        val dailyCap = lists[listName]?.dailySats ?: limits.dailySats
                        // A rejected candidate uses no budget and the loop goes on, so a
                        // later, cheaper one can still fit. With a cap of 100, costs of 60, 60
                        // and 30 accept the first and third, for a total of 90.
                        if (newTotal > dailyCap) {
                            batchHitLimit = true
                            continue
                        }
                        // This adds to the author's running total within this batch only;
                        // earlier batches are not counted here.
                        val acceptedPerTargetSats = uniqueAuthorTargets.getOrDefault(author, 0L) + zapAmountSats
                        // With a per-author cap of 50 and a cost of 22, an author's first two
                        // notes are accepted (22, then 44) and the third (66) is turned away,
                        // while other authors' notes go on.
                        val perAuthorCap = lists[listName]?.perAuthorSats ?: limits.perAuthorSats
                        if (acceptedPerTargetSats > perAuthorCap) {
                            batchHitLimit = true
                            continue
                        }
                        // Both totals are updated only after both caps pass, so a rejected
                        // candidate leaves no trace in either.
                        uniqueAuthorTargets[author] = acceptedPerTargetSats
                        estimatedAcceptedSats = newTotal
                    }
                    accepted.add(
                        candidate
                    )
                }
            } else {
                skippedDuplicateAuthorTargets++
            }
        }

        // Notes and replies split the accepted list, so the reply count is the size minus the
        // note count.
        val noteCount = accepted.count { !it.isReply }
        // Arguments follow CatchUpState's constructor order: accepted, notes, replies, cost,
        // already done, skipped, capped.
        return RateLimitResult(
            accepted,
            noteCount,
            accepted.size - noteCount,
            estimatedAcceptedSats,
            alreadyActed,
            skippedDuplicateAuthorTargets,
            batchHitLimit,
        )
    }

    @JvmStatic
    // Pages backwards in time until a page is short, adds nothing new or reaches the start instant.
    suspend fun fetchEntriesSince(
        pool: RelayPool,
        authors: Collection<String>,
        instant: Instant,
        pageSize: Int,
        timeoutMs: Long,
        maxPages: Int,
    ): List<Candidate>
    {
        // With no authors, no request is sent.
        if (authors.isEmpty()) {
            return emptyList()
        }
        // Keyed by event id, so a note returned by several relays or on overlapping pages is held
        // once.
        val linkedHashMap = LinkedHashMap<String, Candidate>()
        // The first page reaches up to now; each later page moves until back in time.
        var until = Instant.now()
        var page = 0
        // maxPages caps the number of pages, so a value of 0 or less sends no request and returns an
        // empty list.
        while (page < maxPages) {
            // Each request asks for kind 1 by all given authors between instant and until, with
            // pageSize as the limit and timeoutMs as the wait.
            val events: List<String> = RelayQueries.fetchEvents(
                pool,
                listOf(
                    EventFilter(
                        listOf(1),
                        authors.toList(),
                        instant.epochSecond,
                        until.epochSecond,
                        pageSize,
                        null,
                    )
                ),
                timeoutMs
            )
            // The oldest createdAt on this page sets the upper bound of the next page.
            var oldest: Instant? = null
            var added = 0
            for (raw in events) {
                // Events that fail to parse are ignored. A page with none that parse leaves oldest
                // null, which ends the loop.
                val parsed = EventParser.parse(raw)
                if (parsed != null) {
                    val createdAt = parsed.createdAt
                    if (oldest == null || createdAt.isBefore(oldest)) {
                        oldest = createdAt
                    }
                    val id = parsed.id
                    val pubkey = parsed.pubkey
                    val isReply = parsed.isReply
                    // When pages overlap, the first copy of an id is kept and the repeat does not
                    // count as added.
                    if (linkedHashMap.putIfAbsent(id, Candidate(raw, id, pubkey, isReply, createdAt)) == null) {
                        added++
                    }
                }
            }
            // Stops when a page is short (fewer than pageSize events), adds nothing new, or its oldest
            // event is at or before the start instant.
            if (oldest == null || events.size < pageSize || added == 0 || !oldest.isAfter(instant)) {
                break
            }
            // The next page ends one second before the oldest event seen so far.
            until = oldest.minusSeconds(1L)
            // For example, an oldest event at epoch second 1000 makes the next page end at 999.
            page++
        }
        // The map keeps first-seen order, but the result is re-sorted by createdAt, oldest first.
        return linkedHashMap.values.sortedBy { it.createdAt }
    }
}

/** A note found by the catch-up scan. */
data class Candidate(
    val raw: String,
    val eventId: String,
    val authorPubkey: String,
    val isReply: Boolean,
    val createdAt: Instant,
)

/**
 * What [CatchUp.applyRateLimits] accepted and why the rest was left out; the catch-up dialog reads
 * it under its own field names (pending, costSats, alreadyHandled, skipped, capped).
 */
class CatchUpState(
    accepted: List<Candidate>,
    @JvmField val noteCount: Int,
    @JvmField val replyCount: Int,
    @JvmField val costSats: Long,
    @JvmField val alreadyHandled: Int,
    @JvmField val skipped: Int,
    @JvmField val capped: Boolean,
) {
    /**
     * The constructor argument is copied into a new ArrayList, so later changes to the caller's
     * list do not reach pending.
     */
    @JvmField val pending: ArrayList<Candidate> = ArrayList(accepted)
    /**
     * These read-only properties expose the same values under the names applyRateLimits and its
     * callers use.
     */
    val accepted: List<Candidate> get() = pending
    val estimatedAcceptedSats: Long get() = costSats
    val alreadyActed: Int get() = alreadyHandled
    val skippedDuplicateAuthorTargets: Int get() = skipped
    val batchHitLimit: Boolean get() = capped
}

/**
 * applyRateLimits returns this alias, so its result is directly what the dialog shows and run
 * takes.
 */
typealias RateLimitResult = CatchUpState

typealias ActionLedger = PaymentLedger

/**
 * Forwards to hasEntry for the same event id and action kind.
 */
fun PaymentLedger.hasDone(eventId: String, kind: ActionKind): Boolean = hasEntry(eventId, kind)
