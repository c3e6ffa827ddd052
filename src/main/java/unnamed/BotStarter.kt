/*
 * Starts the bot for one start attempt. It builds and starts a relay pool, connects the NWC
 * wallet, wires the ledger, payment processor and LightningEngine, and publishes them on
 * BotController before launching background jobs in the supervisor scope. The generation argument
 * is compared with BotController.generation three times; if a newer start has replaced this one,
 * the function closes what it has opened so far and returns. A missing wallet URI or a failed
 * wallet connect writes an error into BotController.state, clears isStarting and aborts the
 * supervisor.
 */
package unnamed

import android.content.Context
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun BotStarter(
    scope: CoroutineScope,
    settings: Storage.Settings,
    generation: Int,
    context: Context,
    supervisor: CoroutineScope,
    signer: SignerAdapter,
    session: Session,
    list: FollowSet,
    muted: Set<String>,
    startTime: Instant,
) {
    val configuredRelays = settings.relays
    // An empty relay list in settings falls back to DefaultRelays for the pool.
    val relays = if (configuredRelays.isEmpty()) DefaultRelays.relays else configuredRelays
    val relayPool = RelayPool(relays, BotController.httpClient, WalletEvents(scope, signer), KindCallback(10))
    relayPool.start()
    BotController.relayPool = relayPool
    BotController.startedAt = System.currentTimeMillis()
    // A connectivity-registration failure is only logged, so the start goes on without it.
    try { BotController.registerNetwork(context, relayPool) } catch (e: Throwable) { Logger.logError("net", "could not watch connectivity", e) }
    // First generation check. The pool is already stored on BotController at this point and is
    // only stopped here.
    if (generation != BotController.generation) {
        Logger.writeLog("I", "bot", "start superseded before wallet connect")
        try { relayPool.stop() } catch (e: Throwable) { }
        return
    }
    val nwcUrl = WalletPrefs(context).nwcUri()
    // A null or blank URI refuses the start.
    if (nwcUrl.isNullOrBlank()) {
        Logger.logError("bot", "no NWC wallet configured; refusing to start", null)
        BotController.state.update {
            it.copy(
                errorMessage = "No NWC wallet connected",
                isStarting = false,
            )
        }
        BotController.abort(supervisor)
        return
    }
    Logger.writeLog("I", "wallet", "connecting to relay ${BotController.relayHost(nwcUrl)}")
    // The connect runs on the IO dispatcher, and a null result is treated as an unreachable wallet
    // relay.
    val wallet = withContext(Dispatchers.IO) { NwcClient.connect(nwcUrl) }
    if (wallet == null) {
        BotController.state.update {
            it.copy(
                errorMessage = "Wallet relay unreachable \u2014 see LOGS",
                isStarting = false,
            )
        }
        BotController.abort(supervisor)
        return
    }
    Logger.writeLog("I", "wallet", "relay open, requesting balance")
    if (generation != BotController.generation) {
        Logger.writeLog("I", "bot", "start superseded after wallet connect")
        try { wallet.close() } catch (e: Throwable) { }
        try { relayPool.stop() } catch (e: Throwable) { }
        return
    }
    // The wallet is published only after the second generation check has passed.
    BotController.walletSession = wallet
    val ledger = PaymentLedger(AppStorage.ledgerFile(context))
    BotController.ledgerStore = ledger
    val clock = Clock.systemUTC()
    val config = BotController.readConfig(context)
    // Metadata for address resolution is fetched through the relay pool, with a seven-day
    // duration.
    val resolver = LnurlResolver({ relayPool.fetchMetadata(it) }, Duration.ofDays(7L))
    val processor = PaymentProcessor(signer, wallet, HttpFetcher(BotController.httpClient), resolver, ledger, clock, settings.relays)
    val zapSender = Reactor(signer, relayPool)
    val ledgerView = LedgerView(ledger, clock)
    val relayClient = LiveSubscriber(relayPool)
    // The engine pays through the processor via this lambda, so it never calls the wallet
    // directly.
    val engine = LightningEngine(relayClient, ledgerView, zapSender, { request, sats -> processor.payLightningAddress(request, sats) }, ledger, clock, session.pubkey, list.id, list.members, muted, ConfigProvider(config), supervisor, KindCallback(11))
    if (generation != BotController.generation) {
        Logger.writeLog("I", "bot", "start superseded before engine start")
        // Clears the shared session only if it still holds this wallet, so a session set by a
        // newer start stays in place.
        if (BotController.walletSession === wallet) BotController.walletSession = null
        try { wallet.close() } catch (e: Throwable) { }
        try { relayPool.stop() } catch (e: Throwable) { }
        return
    }
    BotController.engine = engine
    // A signer refusal in the background stops the bot and tells the user to approve in Amber.
    engine.onSignerRefused = { BotController.onBackgroundRefused(context) }
    BotController.running = true
    BotController.state.update {
        it.copy(
            isRunning = true,
            activeFlowName = list.name,
            activeConfigCount = list.members.size,
            statusText = BotController.describeRunning(list.name, list.members.size),
            isStarting = false,
        )
    }
    // The compareAndSet lets only one caller set up the subscription and loop. It subscribes to
    // kind-1 notes from the watched keys since startTime, in epoch seconds.
    if (engine.running.compareAndSet(false, true)) {
        engine.stateFlow.value = engine.stateFlow.value.copy(running = true)
        engine.subscription = engine.relayClient.subscribe(
            listOf(NoteFilter(listOf(1), engine.watchedKeys.toList(), startTime.epochSecond)),
            { engine.onEvent(it) },
        )
        engine.loopJob = engine.scope.launch { engine.runLoop() }
    }
    // Every launched job is recorded in BotController.jobs.
    BotController.jobs.add(supervisor.launch { engine.start(context) })
    BotController.jobs.add(supervisor.launch { engine.stateBump() })
    BotController.jobs.add(supervisor.launch { Polling.run(relayPool, list) })
    BotController.jobs.add(supervisor.launch { WalletBalanceLoop(relayPool, wallet).run(this) })
}

/** BotController's name for the start: runs [BotStarter] in the launching coroutine's scope. */
suspend fun CoroutineScope.runBot(
    settings: Storage.Settings,
    generation: Int,
    context: Context,
    supervisor: CoroutineScope,
    signer: SignerAdapter,
    session: Session,
    list: FollowSet,
    muted: Set<String>,
    since: Instant,
) = BotStarter(this, settings, generation, context, supervisor, signer, session, list, muted, since)

/** The periodic work of a run: warm the members' display names for the feed. */
object Polling {
    // Resolves display names for every member of the list through the given pool.
    suspend fun run(pool: RelayPool, list: FollowSet) = BotController.resolveNames(pool, list.members)
}
