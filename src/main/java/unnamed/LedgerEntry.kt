/*
 * Describes one ledger record as a data class whose note, author, action, amount, fees, time,
 * status and reply flag are also passed to the ZapRecord base constructor.
 */
package unnamed

import java.time.Instant

/** What the bot did for one note: a reaction or a zap, with its amount, fees and outcome. */
enum class ActionKind { ZAP, REACT }

/**
 * Declaration order sets the ordinals, from PLANNED first to FAILED last.
 */
enum class PaymentStatus { PLANNED, SIGNED, PUBLISHED, PAID, FAILED }

/** One ledger line: the note, its author, the action and its status; list and reply tell the budget rules apart. */
data class LedgerEntry(
    @JvmField val note: String,
    @JvmField val author: String,
    @JvmField val action: ActionKind,
    @JvmField val sats: Long,
    @JvmField val fees: Long,
    @JvmField val at: Instant,
    @JvmField val status: PaymentStatus,
    @JvmField val hash: String? = null,
    @JvmField val list: String = "",
    @JvmField val reply: Boolean = false,
    @JvmField val reason: String? = null,
) : ZapRecord(at, action, status, note, author, sats, fees, reply)
