/*
 * Holds the zap bot's process-wide state: a BotState flow that observers read, plus mutable fields
 * for the running client, relay pool, wallet subscription, coroutine scope and jobs. start checks
 * for a session, claims the run under a lock, bumps generation, works out a resume time and
 * launches runBot in a new scope. stop and abort close those resources, clear the fields and reset
 * state; they are not synchronized with start. Helper methods cache display names, refresh the
 * member list and balance, and watch the default network for the relay pool.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import java.net.URI
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import org.branonor.app.ZapService
import org.branonor.core.Actions
import org.branonor.core.ConfigEvent
import org.branonor.core.ConfigEventParser
import org.branonor.core.Limits

/** Process-wide state and control of the zap bot. */
object BotController {

    /**
     * Initial state is not running, with zero counters, no list, error or balance, log line "IDLE"
     * and phase NONE.
     */
    @JvmField
    val state = MutableStateFlow(
        BotState(false, null, 0, 0, 0, 0, 0, 0, 0, 0, 0L, null, null, null, "IDLE", BotPhase.NONE, false, false, 0)
    )
    /**
     * Same flow as state, exposed read-only so observers cannot write to it.
     */
    val stateView: StateFlow<BotState> = state

    // Created on first use.
    private val lazyHttpClient = lazy { OkHttpClient() }
    val httpClient: OkHttpClient get() = lazyHttpClient.value

    /**
     * While the bot runs the current log line is kept, so only the connected flag changes;
     * otherwise the line becomes "READY" or "IDLE".
     */
    fun setConnected(ok: Boolean) {
        state.update { it.copy(nwcConnected = ok, logLine = when {
            it.running -> it.logLine
            ok -> "READY"
            else -> "IDLE"
        }) }
    }

    /** Amber refused a background request: stop the bot and tell the user to approve it in Amber. */
    fun onBackgroundRefused(context: Context) {
        // Marks the run stopped and sets the error first; stop later rebuilds the state but
        // carries the error over, so the message stays visible.
        state.update {
            it.copy(
                running = false,
                error = "Amber needs approval — open Amber and allow branonor"
            )
        }
        Log.w("branonor", "Amber refused a background request; stopping the bot")
        // stop is launched without being awaited, so the service stop on the next line may happen
        // before the teardown finishes.
        CoroutineScope(Dispatchers.Default).launch { stop() }
        context.stopService(Intent(context, ZapService::class.java))
    }
    /**
     * Pubkey to display name cache shared by all callers; entries are only added, never removed
     * here.
     */
    val names = ConcurrentHashMap<String, String>()
    /**
     * Falls back to the first 8 characters plus an ellipsis, so "0123456789ab" shows as
     * "01234567…".
     */
    fun displayName(pubkey: String): String = names[pubkey] ?: "${pubkey.take(8)}…"

    @JvmField
    var client: ActionClient? = null
    var subscription: NwcClient? = null
    /** The run's wallet connection, under the name BotStarter gives [subscription]. */
    var walletSession: WalletSession?
        get() = subscription
        set(value) { subscription = value }
    var jobs: ArrayList<Job> = ArrayList()
    var scope: CoroutineScope? = null
    @Volatile var generation = 0
    var relaySession: RelayPool? = null
    @JvmField
    @Volatile var running = false
    @Volatile var lastSeenAt = 0L
    @Volatile var appContext: Context? = null
    var networkCallback: RelayNetworkCallback? = null
    @Volatile var currentList: MemberList? = null
    /** The running engine, under the name BotStarter gives [client]. */
    var engine: ZapActionHandler?
        get() = client
        set(value) { client = value }
    /** The run's relay pool, under the name BotStarter gives [relaySession]. */
    var relayPool: RelayPool?
        get() = relaySession
        set(value) { relaySession = value }
    @Volatile var startedAt = 0L
    /** The run's ledger, which the stats dialog reads while the bot runs. */
    @Volatile var ledgerStore: PaymentLedger? = null

    /**
     * Returns null unless both the pubkey and the signer value are stored.
     */
    fun readSession(context: Context): Session? {
        val p = context.getSharedPreferences("branonor.session", Context.MODE_PRIVATE)
        val pub = p.getString("pubkey", null) ?: return null
        val signer = p.getString("signer", null) ?: return null
        return Session(pub, signer)
    }

    /**
     * A stored config that is missing or fails to parse falls back to a default ConfigEvent;
     * either way, limits and actions are overwritten from the app settings before sanitizing.
     */
    fun readConfig(context: Context): BotConfig {
        val local = context.getSharedPreferences("branonor.bot", Context.MODE_PRIVATE)
            .getString("config", null)?.let { ConfigEventParser.parse(it) }
            ?.let { (it as? ParseSuccess)?.config }
        val settings = AppStorage.loadSettings(context)
        return ConfigChecks.sanitizeConfig(
            (local ?: ConfigEvent()).copy(
                limits = Limits(settings.dailySats, settings.perAuthorSats),
                actions = Actions(settings.noteSats, settings.replySats, settings.emoji, settings.emojiUrl, settings.delaySeconds)
            )
        ).config
    }

    /**
     * Runs checkWallet on the IO dispatcher; true only when the result is WalletReady.
     */
    suspend fun isWalletReady(context: Context): Boolean =
        withContext(Dispatchers.IO) { checkWallet(context) } is WalletReady

    /**
     * A blank list name falls back to the first 8 characters of the list id.
     */
    fun describeStatus(): String {
        val list = currentList ?: return "IDLE"
        val name = list.name.ifBlank { list.id.take(8) }
        return "READY · $name · ${list.members.size} members"
    }
    fun describeRunning(list: String, members: Int) =
        "RUNNING · ${list.ifBlank { "untitled" }} · $members members"

    /**
     * Does nothing while a run is active or busy, so a cached list cannot overwrite the live one;
     * a blank name shows as "list".
     */
    fun markCached(list: String, members: Int) = state.update {
        if (it.running || it.busy) it
        else it.copy(list = list, members = members,
            logLine = "READY · ${if (list.isBlank()) "list" else list} · $members members · cached")
    }

    fun start(context: Context, list: MemberList, muted: Set<String>) {
        // The session check runs outside the lock and only sets an error; nothing else is touched
        // when there is no session.
        val session = readSession(context)
        if (session == null) {
            state.update { it.copy(error = "Sign in with Amber first", nwcConnected = false) }
            return
        }
        synchronized(this) {
        // A second start while a client exists or running is set returns without effect.
        if (client != null || running) return
        running = true
        val gen = ++generation
        currentList = list
        // Sets busy and an optimistic connected flag and clears any old error before the run
        // actually connects.
        state.update { it.copy(list = list.name, members = list.members.size,
            error = null, logLine = "CONNECTING · ${list.name.ifBlank { list.id.take(8) }}",
            phase = BotPhase.NONE, nwcConnected = true, busy = true) }
        appContext = context.applicationContext
        val since = Instant.now()
        // Resume from the last stop with a 5-minute overlap, but reach back at most one hour.
        val last = context.getSharedPreferences("branonor.bot", Context.MODE_PRIVATE).getLong("lastSeenAt", 0)
        // The stored value is in epoch seconds. With now at 12:00 and a last stop at 11:40,
        // catch-up is 11:35, which is inside the hour, so the run starts from 11:35. A last stop
        // at 09:00 gives 08:55, which is clamped to 11:00. With nothing stored, it starts from
        // now.
        val epoch = when {
            last <= 0L -> since
            else -> {
                val catchup = Instant.ofEpochSecond(last).minusSeconds(300)
                if (catchup.isBefore(since.minusSeconds(3_600))) since.minusSeconds(3_600) else catchup
            }
        }
        // SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // scope.
        val newScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val signer = SignerAdapter(AmberSigner(context, session.signer, session.pubkey))
        val settings = AppStorage.loadSettings(context)
        scope = newScope
        val memberCount = list.members.size
        val mutedCount = muted.size
        val relayCount = settings.relays.size
        // Only the relay host of the wallet URI goes to the log, through relayHost.
        val walletUri = WalletPrefs(context).nwcUri()?.let { relayHost(it) } ?: "none"
        val sinceAge = Duration.between(epoch, Instant.now()).toMinutes()
        AppLog.log("I", "bot", "start list='${list.name}' d=${list.id.take(8)} members=$memberCount muted=$mutedCount relays=$relayCount wallet=$walletUri since=$epoch (age ${sinceAge}m)")

        newScope.launch {
            // runBot receives this run's generation number; stop increments generation, so the
            // value passed here no longer matches after a stop.
            runBot(settings, gen, context, newScope, signer, session, list, muted, epoch)
        }
    }
    }

    @JvmStatic
    fun stop() {
        val s = scope
        // generation is bumped and running cleared before any teardown.
        generation++

        running = false
        AppLog.log("I", "bot", "stop")
        // Each close is wrapped in runCatching, so one failure does not skip the remaining
        // teardown steps.
        runCatching { client?.stop() }
        client = null
        jobs.forEach { runCatching { it.cancel() } }
        jobs = ArrayList()
        runCatching { subscription?.close() }
        subscription = null
        // Remember when we stopped so the next start can resume from there.
        appContext?.let { ctx ->
            runCatching {
                // Saved as epoch seconds, which is the unit start reads back with ofEpochSecond.
                ctx.getSharedPreferences("branonor.bot", Context.MODE_PRIVATE).edit()
                    .putLong("lastSeenAt", System.currentTimeMillis() / 1000).apply()
            }
        }
        unregisterNetwork()
        runCatching { relaySession?.close() }
        relaySession = null
        lastSeenAt = 0L
        running = false
        // The scope is cancelled only after the client, jobs and connections have been closed.
        s?.cancel()
        scope = null
        // Goes through the property alias, so this clears subscription again.
        walletSession = null
        // Clears the run counters; error, balance, wallet flag and names epoch are kept.
        state.update {
            // currentList is not cleared, so the rebuilt state and describeStatus still show the
            // last list as READY.
            val list = currentList
            BotState(false, list?.name, list?.members?.size ?: 0, 0, 0, 0, 0, 0, 0, 0, 0L, null,
                it.error, it.balanceSats, describeStatus(), BotPhase.NONE, it.nwcConnected, false, it.namesEpoch)
        }
    }

    /** Drops the client, the relay pool, its network callback and the wallet connection, and cancels [scope]. */
    fun abort(scope: CoroutineScope) {
        // Unlike stop, this leaves generation, jobs and the saved lastSeenAt alone, and keeps the
        // run counters, clearing only running and busy in state.
        unregisterNetwork()
        runCatching { client?.stop() }
        client = null
        runCatching { relaySession?.close() }
        runCatching { subscription?.close() }
        lastSeenAt = 0L; relaySession = null; subscription = null; running = false
        this.scope = null; scope.cancel()
        state.update { it.copy(running = false, busy = false, logLine = describeStatus()) }
    }

    @JvmStatic
    fun relayHost(uri: String): String = runCatching {
        val rawQuery = URI(uri).rawQuery
        if (rawQuery != null) {
            val relay = rawQuery.split("&").firstOrNull { it.startsWith("relay=") }
            if (relay != null) {
                URI(URLDecoder.decode(relay.removePrefix("relay="), "UTF-8")).host ?: "bad-relay-url"
            } else {
                "no-relay"
            }
        } else {
            "unknown-relay"
        }
    }.getOrElse { "bad-wallet-uri" }

    /** Registers a default-network callback for [pool], at most once. */
    fun registerNetwork(context: Context, pool: RelayPool) {
        if (networkCallback != null) return
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return
        val callback = RelayNetworkCallback(pool)
        val result = runCatching { manager.registerDefaultNetworkCallback(callback) }
        // The callback is stored only when registration succeeds, so a later call can retry after
        // a failure.
        result.onSuccess { networkCallback = callback }.onFailure { AppLog.error("net", "register default network callback failed", it) }
    }

    private fun unregisterNetwork() {
        val cb = networkCallback ?: return
        // networkCallback is cleared even if unregistering throws or appContext is null.
        runCatching { appContext?.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(cb) }
        networkCallback = null
    }

    suspend fun resolveNames(pool: RelayPool, pubkeys: Collection<String>) {
        // Only pubkeys missing from the cache are looked up, so repeated calls with known keys
        // return at once.
        val new = pubkeys.filter { !names.containsKey(it) }
        if (new.isEmpty()) return
        val resolved = PolicyKind.Referential.loadDisplayNames(
            pool, ArrayList(new), 6_000L
        )
        resolved.forEach { (pk, name) -> names[pk] = name }
        // Bumping namesEpoch makes the state change, so observers redraw names even though the
        // cache map itself is not part of the state.
        state.update { it.copy(namesEpoch = it.namesEpoch + 1) }
    }

    /** Warm the name cache using a short-lived RelayPool on the configured relays. */
    suspend fun prefetchNames(context: Context, pubkeys: Collection<String>) {
        val missing = pubkeys.filter { !names.containsKey(it) }
        if (missing.isEmpty()) return
        val relays = AppStorage.loadSettings(context).relays
            .ifEmpty { DefaultRelays.urls }
        val catalog = RelayPool(relays, httpClient, null) {}
        try {
            catalog.connect()
            resolveNames(catalog, missing)
        } finally {
            catalog.close()
        }
    }

    /** Runs the relay check on the IO dispatcher. */
    suspend fun probeRelay(context: Context, relay: String, pubkey: String): Result<Unit> = withContext(Dispatchers.IO) {
        checkRelay(context, relay, pubkey)
    }

    private suspend fun loadLists(context: Context): ListFetchResult =
        withContext(Dispatchers.IO) { fetchLists(context) {} }

    /** Re-reads the lists; when the given one is still there, stores it, updates the running
     *  client's members and subscription, and refreshes the state. */
    suspend fun refreshList(context: Context, list: MemberList) {
        // If the fetch fails or the list is gone, nothing is changed and no state is updated.
        val result = runCatching { loadLists(context) }.getOrNull() ?: return
        val refreshed = result.lists.firstOrNull { it.id == list.id } ?: return
        AppLog.log("I", "lists",
            "refresh '${refreshed.name}' ${list.members.size} -> ${refreshed.members.size} members, ${result.warnings.size} warnings")
        result.warnings.forEach { warning -> AppLog.log("W", "lists", warning) }
        currentList = refreshed
        AppStorage.saveLastList(
            context,
            Storage.LastList(
                refreshed.id,
                refreshed.name,
                refreshed.members.toList(),
                result.mutes.pubkeys.toList(),
                System.currentTimeMillis()
            )
        )
        val c = client
        if (c != null) {
            val members = refreshed.members
            val muted = result.mutes.pubkeys
            // Checked before assigning, because the client's sets are overwritten on the next two
            // lines.
            val changed = members != c.members || muted != c.muted
            c.members = members
            c.muted = muted
            // Resubscribe to the members' notes only when something changed and the client is live.
            if (changed && c.started.get()) {
                c.feed?.close()
                // The new filter starts at the client's current time, so a resubscription only
                // picks up notes from now on.
                c.feed = c.pool.subscribe(
                    listOf(NostrFilter(kinds = listOf(1), authors = c.members.toList(), since = c.clock.instant().epochSecond))
                ) { c.onEvent(it) }
            }
        }
        // The log line uses the running form while a run is active and the idle status text
        // otherwise.
        state.update { it.copy(list = refreshed.name, members = refreshed.members.size,
            logLine = if (it.running) describeRunning(refreshed.name, refreshed.members.size) else describeStatus()) }
    }

    /** Refresh the cached balance on demand. Returns the balance (null if unavailable). */
    suspend fun refreshBalance(context: Context): Long? {
        val connection = subscription
        // With no live connection, a one-off fetch is made with the stored NWC URI, giving null
        // when none is stored; with a connection, a failed request is logged and yields null.
        return when {
            connection == null -> WalletPrefs(context).nwcUri()
                ?.also { AppLog.log("I", "wallet", "refresh balance via ${relayHost(it)}") }
                ?.let { withContext(Dispatchers.IO) { fetchWalletBalance(it) } }
                .also { publishBalance(it) }
            else -> withContext(Dispatchers.IO) { runCatching { connection.getBalance() } }
                .onFailure { AppLog.error("wallet", "balance request failed", it) }.getOrNull()
                .also { publishBalance(it) }
        }
    }

    private fun publishBalance(balance: Long?) {
        // A null balance is not published, so the last known balance stays in state.
        balance?.let { b -> state.update { it.copy(balanceSats = b) } }
    }
}
