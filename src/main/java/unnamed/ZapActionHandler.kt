/*
 * Turns notes from a live subscription into reactions and zaps. onEvent parses each note and sends
 * a command into an unlimited channel. runLoop drains that channel through admit, which drops
 * repeats, adds a feed row and queues the command, then takes the oldest due command and passes it
 * to handleRequest. handleRequest filters the note by config, list and budgets, acts, writes
 * ledger entries and updates the counters in stateFlow and the rows in entriesFlow. runLoop keeps
 * going only while started is true; stop clears that flag, cancels the jobs and empties the queue
 * under queueLock.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.branonor.core.ConfigEvent
import org.branonor.core.ListRule
import java.time.Clock
import java.time.Duration
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import unnamed.PayResult.PayFailure
import unnamed.PayResult.PaySuccess

class ZapActionHandler(
    val subscriber: LiveSubscriber,
    val ledgerView: LedgerView,
    val reactor: Reactor,
    val gateway: ZapGateway,
    val ledger: PaymentLedger,
    val clock: Clock,
    val selfAccount: String,
    val listName: String,
    @Volatile var listMembers: Set<String>,
    @Volatile var mutedMembers: Set<String>,
    val config: ConfigProvider,
    val scope: CoroutineScope,
    val log: KindCallback,
) {

    var subscription: Subscription? = null
    var pollJob: Job? = null

    /**
     * Every counter starts at zero and running starts false; each change replaces the whole
     * HandlerState with a copy.
     */
    val stateFlow = MutableStateFlow(HandlerState(false, 0, 0, 0, 0L, 0, 0, 0, 0, null, null, false))
    val state: StateFlow<HandlerState> = stateFlow
    val entriesFlow = MutableStateFlow<List<FeedEntry>>(emptyList())
    val entries: StateFlow<List<FeedEntry>> = entriesFlow
    /**
     * The channel is unlimited, so onEvent's trySend is not refused for capacity; only runLoop
     * reads from it.
     */
    val commands = Channel<RequestCommand>(Channel.UNLIMITED)
    /**
     * The queue is ordered by note creation time, but runLoop scans every queued command for due
     * ones, so a command that is not yet due never blocks an older due one.
     */
    val pendingQueue = PriorityQueue<RequestCommand>(compareBy<RequestCommand> { it.request.createdAt })
    val queueLock = Any()
    val started = AtomicBoolean(false)

    /**
     * The lock is needed because admit, runLoop and stop also change the queue.
     */
    fun queueSize(): Int = synchronized(queueLock) { pendingQueue.size }

    /**
     * Config, members and muted are each read once at the start, so one note is judged against a
     * single consistent view even if they change meanwhile.
     */
    suspend fun handleRequest(command: RequestCommand) {
        val request = command.request
        val snapshot = config.latest
        val members = listMembers
        val muted = mutedMembers
        // A command without its own maxAge uses the one-hour default.
        val maxAge = command.maxAge ?: DEFAULT_MAX_AGE
        val listRule = snapshot.lists[listName]

        // The first matching case decides. For example, a note from a muted author while the bot
        // is paused is skipped as "paused". Only kind 1 notes get past these checks.
        val decision: SkipDecision = when {
            snapshot.paused -> SkipDecision.Skip("paused")
            listRule != null && !listRule.enabled -> SkipDecision.Skip("list-disabled")
            request.kind != 1 -> SkipDecision.Skip("kind")
            request.author == selfAccount -> SkipDecision.Skip("self")
            request.author !in members -> SkipDecision.Skip("not-in-list")
            request.author in muted -> SkipDecision.Skip("muted")
            request.protected -> SkipDecision.Skip("protected")
            request.sensitive -> SkipDecision.Skip("sensitive")
            else -> evaluateBudget(request, snapshot, listRule, maxAge)
        }

        // A skip counts once, records the reason on the feed row and returns before anything is
        // written to the ledger.
        val proceedResult = when (decision) {
            is SkipDecision.Skip -> {
                stateFlow.value = stateFlow.value.copy(
                    skipped = stateFlow.value.skipped + 1,
                    lastSkipReason = decision.reason,
                )
                dispatchEntries(request.id) { it.copy(decision = decision) }
                return
            }
            is SkipDecision.Proceed -> decision
        }

        // paidSats stays 0 unless a zap succeeds. done becomes true if either action succeeds, and
        // reactionFailures collects errors for the feed row.
        var paidSats = 0L
        var done = false
        var reactionFailures: MutableList<String> = ArrayList()

        if (ReactionType.REACT in proceedResult.requests) {
            // A PLANNED entry is written before the reaction is attempted. A FAILED entry follows
            // only if the reaction fails, and nothing more is appended here on success.
            ledger.append(
                LedgerEntry(
                    eventId = request.id,
                    authorPubkey = request.author,
                    kind = ReactionType.REACT,
                    invoiceSats = 0,
                    paidSats = 0,
                    paidAt = clock.instant(),
                    status = PaymentStatus.PLANNED,
                    listName = listName,
                    reply = request.isReply,
                ),
            )
            // A thrown error is first given to checkRefused and then treated as false, so it
            // counts as a failed reaction.
            val ok = runCatching {
                reactor.react(request, snapshot.actions.likeEmoji, snapshot.actions.likeEmojiUrl)
            }.onFailure(::checkRefused).getOrDefault(false)
            if (ok) {
                done = true
                stateFlow.value = stateFlow.value.copy(reactions = stateFlow.value.reactions + 1)
            } else {
                reactionFailures.add("reaction failed")
                ledger.append(
                    LedgerEntry(
                        eventId = request.id,
                        authorPubkey = request.author,
                        kind = ReactionType.REACT,
                        invoiceSats = 0,
                        paidSats = 0,
                        paidAt = clock.instant(),
                        status = PaymentStatus.FAILED,
                        listName = listName,
                        reply = request.isReply,
                        failureReason = "reaction failed",
                    ),
                )
            }
        }

        if (ReactionType.ZAP in proceedResult.requests) {
            // A thrown error or a null result becomes PayFailure("exception").
            val outcome: PayResult = runCatching {
                gateway.zap(request, proceedResult.zapSats)
            }.onFailure(::checkRefused).getOrNull() ?: PayFailure("exception")
            when (outcome) {
                is PaySuccess -> {
                    done = true
                    paidSats = outcome.amountSats
                    // The total includes the fee. For example, 21 sats paid with a 1-sat fee adds
                    // 22 to zappedSats. No ledger entry is appended here on success.
                    stateFlow.value = stateFlow.value.copy(
                        zaps = stateFlow.value.zaps + 1,
                        zappedSats = stateFlow.value.zappedSats + outcome.amountSats + outcome.feeSats,
                        lastZappedAt = clock.instant(),
                    )
                }
                is PayFailure -> {
                    // A failed zap adds one failure, writes a "zap:" reason and returns early. The
                    // feed row then gets the outcome and any reaction error, but not done or
                    // paidSats, even if the reaction succeeded.
                    ledger.append(
                        LedgerEntry(
                            eventId = request.id,
                            authorPubkey = request.author,
                            kind = ReactionType.ZAP,
                            invoiceSats = 0,
                            paidSats = 0,
                            paidAt = clock.instant(),
                            status = PaymentStatus.FAILED,
                            listName = listName,
                            reply = request.isReply,
                            failureReason = outcome.reason,
                        ),
                    )
                    stateFlow.value = stateFlow.value.copy(
                        failures = stateFlow.value.failures + 1,
                        lastSkipReason = "zap:${outcome.reason}",
                    )
                    dispatchEntries(request.id) { it.copy(outcome = outcome, errors = reactionFailures) }
                    return
                }
            }
        }

        // This counts a failure only when the reaction failed and nothing succeeded; a failed zap
        // has already been counted above.
        if (!done && reactionFailures.isNotEmpty()) {
            stateFlow.value = stateFlow.value.copy(failures = stateFlow.value.failures + 1)
        }
        dispatchEntries(request.id) { it.copy(paidSats = paidSats, done = done, errors = reactionFailures) }
    }

    private fun evaluateBudget(
        request: ZapRequest,
        snapshot: ConfigEvent,
        listRule: ListRule?,
        maxAge: Duration,
    ): SkipDecision {
        // The age check and the 24-hour window both use ledgerView's clock, not the handler's
        // clock.
        val now = ledgerView.clock.instant()
        // Only an age strictly greater than maxAge is too old; age is measured with
        // ledgerView's clock.
        if (Duration.between(request.createdAt, now) > maxAge) {
            return SkipDecision.Skip("too-old")
        }
        val ledger = ledgerView.ledger
        // An action is planned only if it is enabled in config and the ledger has no entry for
        // this note and action, so a retried note repeats only what is still missing.
        val kinds = buildSet {
            if (snapshot.actions.react && !ledger.hasEntry(request.id, ReactionType.REACT)) {
                add(ReactionType.REACT)
            }
            if (snapshot.actions.zap && !ledger.hasEntry(request.id, ReactionType.ZAP)) {
                add(ReactionType.ZAP)
            }
        }
        if (kinds.isEmpty()) {
            return SkipDecision.Skip("already-done")
        }
        // The zap amount depends on the list and on whether the note is a reply; it is 0 when no
        // zap is planned.
        val zapSats = if (ReactionType.ZAP in kinds) snapshot.zapAmountFor(listName, request.isReply) else 0L
        if (ReactionType.ZAP in kinds) {
            // The cost adds one sat to the zap, so 100 becomes 101. That cost is checked against
            // both the daily limit and the per-author limit.
            val cost = zapSats + 1L
            val since = now.minus(Duration.ofHours(24L))
            val spentToday = ledger.totalAmountSince(since) + cost
            // A list rule's limit replaces the global one. Only a total strictly above the limit
            // skips: with a limit of 1000, 899 already spent and a 100-sat zap, 899 + 101 = 1000
            // passes.
            if (spentToday > (listRule?.dailySats ?: snapshot.limits.dailySats)) {
                return SkipDecision.Skip("daily-budget")
            }
            // Sum of what this author already received within the last day, counting only tracked statuses.
            val authorSpent = synchronized(ledger.lock) {
                ledger.entries
                    .filter {
                        it.author == request.author &&
                            it.at >= since &&
                            it.status in ledger.validStatuses
                    }
                    .sumOf { it.sats + it.fees }
            } + cost
            // The per-author total adds fees to sats and then adds this zap's cost.
            if (authorSpent > (listRule?.perAuthorSats ?: snapshot.limits.perAuthorSats)) {
                return SkipDecision.Skip("author-budget")
            }
        }
        // The planned kinds may hold only REACT, and then zapSats is 0.
        return SkipDecision.Proceed(kinds, zapSats, listName)
    }

    /**
     * Ids of the notes queued this run; a note that comes again (from another relay, a resubscribe,
     * the catch-up) is dropped, and a retry is queued again in its feed row.
     */
    private val seenIds = HashSet<String>()

    /**
     * Called once when the signer refuses a request in the background (SignerRejectedException);
     * the bot's start sets it to BotController.onBackgroundRefused.
     */
    @Volatile var onSignerRefused: () -> Unit = {}

    /** A note from the live subscription, queued for runLoop, due after the config's delay. */
    fun onEvent(json: String) {
        // A note that cannot be parsed is dropped without any counter changing.
        val request = EventParser.parse(json) ?: return
        // The due time is fixed on arrival from the delay in effect then. A null maxAge makes
        // handleRequest use the default.
        commands.trySend(RequestCommand(request, null, clock.instant().plusSeconds(config.latest.actions.delaySeconds)))
    }

    /**
     * Runs the due commands, oldest note first, until the engine stops. New commands join the
     * queue here, so that the counters and the feed have this one writer: once per note id, shown
     * in the feed as waiting.
     */
    suspend fun runLoop() {
        while (started.get()) {
            // Every waiting command is admitted without suspending before a due one is chosen.
            while (true) admit(commands.tryReceive().getOrNull() ?: break)
            val now = clock.instant()
            val due = synchronized(queueLock) {
                // A command is due when its due time is now or earlier; among due commands, the
                // oldest note wins.
                pendingQueue.filter { !it.dueAt.isAfter(now) }.minByOrNull { it.request.createdAt }
                    ?.also { pendingQueue.remove(it) }
            }
            if (due == null) {
                // Nothing is due: look at the queue again shortly.
                delay(250L)
                continue
            }
            // The count is clamped at zero, because stop resets it to 0 while a command may still
            // be in flight.
            stateFlow.update { it.copy(queued = maxOf(0, it.queued - 1)) }
            try {
                handleRequest(due)
                val entry = entriesFlow.value.firstOrNull { it.id == due.request.id }
                // The log line shows the first 8 characters of the id and the feed row's status.
                log("${due.request.id.take(8)} ${entry?.status} ${entry?.info ?: entry?.warning ?: ""}")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                checkRefused(e)
                log("${due.request.id.take(8)} failed: $e")
            }
        }
    }

    private fun admit(command: RequestCommand) {
        val request = command.request
        // A repeated id is counted and dropped unless the command is a retry. seenIds is never
        // cleared by stop.
        if (!seenIds.add(request.id) && !command.retry) {
            stateFlow.update { it.copy(duplicates = it.duplicates + 1) }
            return
        }
        val snapshot = config.latest
        val zapSats = if (snapshot.actions.zap) snapshot.zapAmountFor(listName, request.isReply) else 0L
        val entry = FeedEntry(request.id, request.author, request.content, request.createdAt, request.isReply, command.dueAt, zapSats)
        // The new row goes first and replaces any older row with the same id; past FEED_SIZE
        // (200), the oldest rows fall off.
        entriesFlow.update { (listOf(entry) + it.filter { e -> e.id != request.id }).take(FEED_SIZE) }
        stateFlow.update { it.copy(seen = it.seen + 1, queued = it.queued + 1) }
        synchronized(queueLock) { pendingQueue.add(command) }
    }

    /** A signer refusal is for the bot to act on: the state shows it and [onSignerRefused] is called once. */
    private fun checkRefused(error: Throwable) {
        if (error !is SignerRejectedException) return
        var first = false
        // The update lambda can run more than once, so first reflects the attempt that succeeded.
        // Only the change from false to true calls onSignerRefused.
        stateFlow.update { first = !it.signerRefused; it.copy(signerRefused = true) }
        if (first) onSignerRefused()
    }

    /**
     * The start work after the feed is live: takes a newer config published from another device
     * (ZapConfigFetcher's rules) and makes it the one this run and the next start use.
     */
    suspend fun start(context: android.content.Context) {
        // The stored config creation time, or 0 if none is stored, is passed to the fetcher.
        val prefs = context.getSharedPreferences("branonor.bot", android.content.Context.MODE_PRIVATE)
        val origin = org.branonor.app.AppStorage.loadOrCreateOrigin(context)
        val fetcher = ZapConfigFetcher(subscriber.pool, reactor.signer, clock, origin)
        // Any exception becomes ConfigFailure with its message, or "error" if it has none.
        when (val result = runCatching { fetcher.fetchConfig(selfAccount, prefs.getLong("configCreatedAt", 0L)) }
            .getOrElse { ConfigFailure(it.message ?: "error") }) {
            is FetchedConfig -> {
                val loaded = result.loaded
                // A config whose origin is this device is ignored.
                if (loaded.origin == origin) return
                loaded.details.forEach { log("config: $it") }
                // The config is stored first and then read back, so config.latest comes from what
                // was stored.
                storeRemoteConfig(context, loaded)
                config.latest = BotController.readConfig(context)
                log("config from ${loaded.origin ?: "another device"} at ${loaded.createdAt} taken")
            }
            is RejectedConfig -> log("config at ${result.createdAt} rejected: not newer or in the future")
            is ConfigFailure -> log("config fetch failed: ${result.reason}")
            else -> Unit
        }
    }

    /** Mirrors the engine's counters and feed into BotController's state while the run lasts. */
    suspend fun stateBump() {
        // combine emits whenever either flow changes, once both have a value, and collect runs
        // until its coroutine is cancelled.
        kotlinx.coroutines.flow.combine(state, entries) { s, e -> s to e }.collect { (s, e) ->
            BotController.state.update {
                it.copy(zaps = s.zaps, reactions = s.reactions, skipped = s.skipped, failures = s.failures,
                    queued = s.queued, seen = s.seen, duplicates = s.duplicates, sats = s.zappedSats,
                    lastZappedAt = s.lastZappedAt, feed = e)
            }
        }
    }

    fun stop() {
        // started is cleared first, so runLoop leaves at its next check. Feed rows and seenIds are
        // kept; only the queue and the queued count are reset.
        started.set(false)
        pollJob?.cancel(null)
        pollJob = null
        subscription?.cancel()
        subscription = null
        synchronized(queueLock) {
            pendingQueue.clear()
        }
        stateFlow.value = stateFlow.value.copy(running = false, queued = 0)
    }

    /**
     * The read and the write are separate steps, unlike update. Rows with other ids are unchanged,
     * and if the row has already left the feed nothing changes.
     */
    fun dispatchEntries(requestId: String, action: (FeedEntry) -> FeedEntry) {
        val current = entriesFlow.value
        entriesFlow.value = current.map { entry ->
            if (entry.id == requestId) action(entry) else entry
        }
    }

    companion object {
        @JvmField
        val DEFAULT_MAX_AGE: Duration = Duration.ofHours(1L)

        /** The feed keeps this many notes, newest first. */
        const val FEED_SIZE = 200
    }
}

/** The engine under the names BotController and BotStarter give it. */
typealias ActionClient = ZapActionHandler
typealias LightningEngine = ZapActionHandler

/**
 * These extension properties are other names for the handler's own fields; the setters write the
 * volatile fields directly.
 */
var ZapActionHandler.members: Set<String>
    get() = listMembers
    set(value) { listMembers = value }
var ZapActionHandler.muted: Set<String>
    get() = mutedMembers
    set(value) { mutedMembers = value }
var ZapActionHandler.feed: Subscription?
    get() = subscription
    set(value) { subscription = value }
var ZapActionHandler.loopJob: Job?
    get() = pollJob
    set(value) { pollJob = value }
val ZapActionHandler.pool: LiveSubscriber get() = subscriber
val ZapActionHandler.relayClient: LiveSubscriber get() = subscriber
val ZapActionHandler.watchedKeys: Set<String> get() = listMembers
val ZapActionHandler.running: java.util.concurrent.atomic.AtomicBoolean get() = started
