/*
 * Once a minute while the scope is active, it stores the fetched wallet balance in
 * BotController.state and logs a heartbeat with relay and feed counts.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

// Polls the wallet balance and the state periodically.
class WalletBalanceLoop(
    private val relayPool: RelayPool,
    private val balanceFetcher: BalanceFetcher,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // runCatching keeps a failed fetch from ending the loop, and exactly one of the two
            // blocks below runs.
            val result = runCatching { balanceFetcher.getBalance() }
            (result.getOrNull())?.let { sats ->
                BotController.state.update { it.copy(balanceSats = sats) }
                LogStore.writeLog("I", "wallet", "balance $sats sat")
            }
            result.exceptionOrNull()?.let { error ->
                LogStore.logError("wallet", "balance request failed", error)
            }

            val statuses = relayPool.getStatuses()
            // This is the newest lastSeenAt across relays, or null when none reports one, which is
            // logged as never. For example, a time 90500 ms ago is logged as 90s.
            val newestMsgAt = statuses.mapNotNull { it.lastSeenAt }.maxOrNull()
            val running = BotController.running
            val seenCount = BotController.state.value.lastSeenCount
            val feedSize = BotController.state.value.feed.size
            val connected = statuses.count { it.connected }
            LogStore.writeLog(
                "I", "bot",
                "alive running=$running seen=$seenCount feed=$feedSize relays=$connected/${statuses.size}" +
                    " lastMsgAgo=" + (newestMsgAt?.let { "${(System.currentTimeMillis() - it) / 1000L}s" } ?: "never"),
            )

            // isActive is checked only between waits, but cancellation during delay ends the loop
            // at once.
            delay(60_000)
        }
    }
}
