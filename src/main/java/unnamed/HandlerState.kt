/*
 * Holds the engine's snapshot of counters, its verdict on a note, and the rows of its feed. A
 * FeedEntry starts with no decision, outcome or errors, so it reads as WAIT. The engine fills
 * those fields in through copies, and status, warning and info derive what the UI shows from them.
 * Changing what a field means therefore changes the status of every row.
 */
package unnamed

import java.time.Instant

/**
 * The engine's counters: notes [seen] and [duplicates] dropped by id, [queued] still waiting,
 * and what was done. [signerRefused] is set once the signer refused a request in the background.
 */
data class HandlerState(
    val running: Boolean,
    val zaps: Int,
    val reactions: Int,
    val skipped: Int,
    val zappedSats: Long,
    val failures: Int,
    val queued: Int,
    val seen: Int,
    val duplicates: Int,
    val lastZappedAt: Instant?,
    val lastSkipReason: String?,
    val signerRefused: Boolean,
)

/** What the engine decided for a note: skip it for [Skip.reason], or do [Proceed.requests]. */
sealed class SkipDecision {
    data class Skip(val reason: String) : SkipDecision()
    data class Proceed(val requests: Set<ActionKind>, val zapSats: Long, val listName: String) : SkipDecision()
}

/** Where a note of the feed stands; the UI shows it by ordinal. */
enum class FeedStatus { WAIT, REACT, ZAP, SKIP, FAILED }

/**
 * One note of the engine's feed, from arrival (waiting until [dueAt]) to its outcome, which the
 * engine sets with copy: [decision] for a skip, [outcome] for a failed zap, [paidSats] and [done]
 * for what succeeded, [errors] for a failed reaction.
 */
data class FeedEntry(
    val id: String,
    val authorPubkey: String,
    val content: String,
    val createdAt: Instant,
    val isReply: Boolean,
    val dueAt: Instant,
    val zapSats: Long,
    val decision: SkipDecision? = null,
    val outcome: PayResult? = null,
    val errors: List<String> = emptyList(),
    val paidSats: Long = 0L,
    val done: Boolean = false,
) {
    /**
     * The checks run in order, so an earlier one wins. A skip outranks everything, and a failed
     * payment outranks done. Done with paidSats 0 reads REACT, while done with 21 paid sats reads
     * ZAP. Reaction errors count only when nothing above matched.
     */
    val status: FeedStatus
        get() = when {
            decision is SkipDecision.Skip -> FeedStatus.SKIP
            outcome is PayResult.PayFailure -> FeedStatus.FAILED
            done && paidSats > 0 -> FeedStatus.ZAP
            done -> FeedStatus.REACT
            errors.isNotEmpty() -> FeedStatus.FAILED
            else -> FeedStatus.WAIT
        }

    /** Why an action failed, or null. */
    val warning: String? get() = (outcome as? PayResult.PayFailure)?.reason ?: errors.firstOrNull()

    /** Why the note was skipped, or null. */
    val info: String? get() = (decision as? SkipDecision.Skip)?.reason
}
