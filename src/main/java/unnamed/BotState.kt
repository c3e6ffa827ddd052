/*
 * Holds one immutable snapshot of the bot for the screen and the notification. The primary
 * constructor keeps the engine's counters and status. The read-only properties give some of the
 * same fields under a second set of names. The copy extension takes those second names, so a
 * caller can change running, busy, error, status line and list without naming the underlying
 * fields, while every other field is carried over unchanged.
 */
package unnamed

import java.time.Instant

/** Where a run is in its start; the code only ever sets NONE. */
enum class BotPhase { NONE }

/**
 * What the screen and the notification show of the bot: whether it runs, the list it watches and
 * its members, the engine's counters, the error, the wallet balance and the status line.
 */
data class BotState(
    @JvmField val running: Boolean,
    @JvmField val list: String?,
    @JvmField val members: Int,
    @JvmField val zaps: Int,
    @JvmField val reactions: Int,
    @JvmField val skipped: Int,
    @JvmField val failures: Int,
    @JvmField val queued: Int,
    @JvmField val seen: Int,
    @JvmField val duplicates: Int,
    @JvmField val sats: Long,
    @JvmField val lastZappedAt: Instant?,
    @JvmField val error: String?,
    @JvmField val balanceSats: Long?,
    @JvmField val logLine: String,
    @JvmField val phase: BotPhase,
    @JvmField val nwcConnected: Boolean,
    @JvmField val busy: Boolean,
    @JvmField val namesEpoch: Int,
    @JvmField val feed: List<FeedEntry> = emptyList(),
) {
    /**
     * Each of these properties only reads back a constructor field, so the two names cannot
     * disagree; for example statusText is always logLine and isStarting is always busy.
     */
    val isRunning: Boolean get() = running
    val activeFlowName: String? get() = list
    val activeConfigCount: Int get() = members
    val errorMessage: String? get() = error
    val statusText: String get() = logLine
    val isStarting: Boolean get() = busy
    val lastSeenCount: Int get() = seen
    val balance: Long? get() = balanceSats
}

/** copy under the names BotStarter gives the fields. */
fun BotState.copy(
    isRunning: Boolean = running,
    activeFlowName: String? = list,
    activeConfigCount: Int = members,
    errorMessage: String? = error,
    statusText: String = logLine,
    isStarting: Boolean = busy,
): BotState = copy(running = isRunning, list = activeFlowName, members = activeConfigCount,
    error = errorMessage, logLine = statusText, busy = isStarting)
