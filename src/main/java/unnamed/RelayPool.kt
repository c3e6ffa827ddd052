/*
 * Runs a list of relay clients as one pool: subscriptions and queries go to every relay, and
 * events are merged by their JSON id. Publishes go to all relays concurrently, and each relay's
 * outcome is reported by url. Subscribing before connect() still works, because each client sends
 * its REQs when it opens.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.OkHttpClient
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/** The relays the app uses when the settings name none. */
object DefaultRelays {
    val urls = listOf("wss://nos.lol", "wss://relay.primal.net", "wss://relay.snort.social", "wss://relay.ditto.pub")
    val relays get() = urls
}

val RELAYS get() = DefaultRelays.urls

/** One relay's connection state; [lastSeenAt] is the epoch ms of its last message. */
data class RelayStatus(val url: String, val connected: Boolean, val lastSeenAt: Long?)

/** A set of relays used as one: subscriptions and fetches go to all, events are deduplicated by id. */
class RelayPool(
    urls: List<String>,
    http: OkHttpClient,
    hook: RelayAuth?,
    private val log: (String) -> Unit,
) {
    /**
     * distinct() gives each url one client, one socket and one status entry.
     */
    private val relays = urls.distinct().map { RelayClient(it, http, hook, log) }

    /** Opens every relay and waits up to 5 s for each to open or fail. */
    suspend fun connect() {
        // A url OkHttp rejects is logged and skipped; the other relays still connect.
        relays.forEach { relay -> runCatching { relay.connect() }.onFailure { log("relay ${relay.url}: ${it.message}") } }
        withTimeoutOrNull(5_000) {
            // Polls every 25 ms until each relay is open or has an error. After 5 s it returns
            // without error, so no relay is sure to be open.
            while (relays.any { !it.isOpen.get() && it.lastError == null }) delay(25)
        }
    }

    suspend fun start() = connect()

    fun close() = relays.forEach { it.close() }

    fun stop() = close()

    /** Reopens at once the relays that are down (after a network change). */
    fun reconnect() = relays.forEach { it.reconnect() }

    /** A live subscription on every relay; each event reaches [onEvent] once. */
    fun subscribe(filters: List<Filter>, onEvent: (String) -> Unit): Subscription = subscribe(newId(), filters, onEvent)

    /** The same under the subscription id [id]. */
    fun subscribe(id: String, filters: List<Filter>, onEvent: (String) -> Unit): Subscription {
        val seen = ConcurrentHashMap.newKeySet<String>()
        // An event without a readable id is keyed by its whole text. seen lasts as long as the
        // subscription, so an event that comes again after a reconnect still reaches onEvent once.
        val sub = Subscription(id, filters, { event -> if (seen.add(idOf(event) ?: event)) onEvent(event) })
        relays.forEach { it.subscribe(sub) }
        return sub
    }

    /** Stored events matching [filters], once each, after every relay's EOSE or [timeoutMs]. */
    suspend fun fetchEvents(filters: List<Filter>, timeoutMs: Long): List<String> {
        val events = LinkedHashMap<String, String>()
        // Holds every relay url until that relay reports finished.
        val waiting = ConcurrentHashMap.newKeySet<String>().apply { relays.forEach { add(it.url) } }
        val done = CompletableDeferred<Unit>()
        val sub = Subscription(
            newId(), filters,
            { event -> synchronized(events) { events.putIfAbsent(idOf(event) ?: event, event) } },
            { url -> if (waiting.remove(url) && waiting.isEmpty()) done.complete(Unit) },
        )
        // An empty pool finishes at once instead of waiting out the timeout.
        if (waiting.isEmpty()) done.complete(Unit)
        try {
            relays.forEach { it.subscribe(sub) }
            // A timeout is no error; the events gathered so far are returned.
            withTimeoutOrNull(timeoutMs) { done.await() }
        } finally {
            // Runs in finally, so CLOSE also goes out when the caller is cancelled.
            sub.close()
        }
        // Copied under the lock the event callback uses; order is first arrival.
        return synchronized(events) { events.values.toList() }
    }

    /** The newest kind-0 event of [pubkey], or null. */
    suspend fun fetchMetadata(pubkey: String): String? =
        fetchEvents(listOf(Filter(kinds = listOf(0), authors = listOf(pubkey), limit = 1)), 6_000)
            .maxByOrNull { runCatching { Json.parseToJsonElement(it).jsonObject["created_at"]!!.jsonPrimitive.long }.getOrDefault(0L) }

    /** Publishes to every relay; each relay's url maps to whether it answered OK true. */
    suspend fun publishEvent(eventJson: String, id: String): Map<String, Boolean> = coroutineScope {
        // Relays are awaited together, so the call lasts as long as the slowest one, at most
        // publish's 10 s default.
        relays.map { relay -> async { relay.url to relay.publish(eventJson, id) } }.awaitAll().toMap()
    }

    fun getStatuses(): List<RelayStatus> = relays.map { RelayStatus(it.url, it.isOpen.get(), it.lastSeenAt) }

    companion object {
        private val random = SecureRandom()

        suspend fun broadcast(pool: RelayPool, eventJson: String, id: String) = pool.publishEvent(eventJson, id)

        /**
         * 8 random bytes, passed through hexEncode, make concurrent subscription ids unlikely to
         * clash on one relay.
         */
        private fun newId() = hexEncode(ByteArray(8).also(random::nextBytes))

        private fun idOf(event: String): String? =
            runCatching { Json.parseToJsonElement(event).jsonObject["id"]?.jsonPrimitive?.content }.getOrNull()
    }
}

typealias RelayList = RelayPool

/** Static form of the pool's queries. */
object RelayQueries {
    suspend fun fetchEvents(pool: RelayPool, filters: List<Filter>, timeoutMs: Long) = pool.fetchEvents(filters, timeoutMs)
}
