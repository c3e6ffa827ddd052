/*
 * Keeps one WebSocket per relay and speaks NIP-01 JSON arrays. connect() opens the socket, and the
 * Listener marks it open, resends every stored REQ and flushes messages queued in the meantime.
 * Incoming EVENT, EOSE and CLOSED frames reach Subscription callbacks by subscription id, and OK
 * completes the publish waiting on that event id. When the socket closes or fails, down() fails
 * pending publishes, ends subscriptions and schedules a reconnect unless close() was called. A
 * Subscription lists the clients that hold it, so its own close() can send CLOSE to each of them.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** The parts of a wallet-connect URI: the wallet's pubkey, its relay and the client secret. */
data class RelayConnection(val pubkey: String, val relayUrl: String, val secret: String)

/** Answers a relay's NIP-42 AUTH challenge with a signed kind-22242 event JSON, or null. */
fun interface RelayAuth {
    suspend fun authEvent(relayUrl: String, challenge: String): String?
}

/**
 * A REQ subscription. [onEvent] gets each event object as JSON; [onEose] gets the relay's url
 * when that relay has sent its stored events (EOSE), closed the subscription or gone down.
 */
class Subscription(
    val id: String,
    val filters: List<Filter>,
    val onEvent: (String) -> Unit,
    val onEose: (String) -> Unit = {},
) {
    // Filled by RelayClient.subscribe; addIfAbsent keeps each client once even when subscribe is
    // called twice.
    internal val relays = CopyOnWriteArrayList<RelayClient>()

    /** Sends CLOSE to every relay that holds it. */
    fun close() {
        relays.forEach { it.unsubscribe(id) }
        // Clearing makes a second close() send nothing.
        relays.clear()
    }

    fun cancel() = close()
}

/**
 * One relay over an OkHttp WebSocket (NIP-01). Subscriptions are sent again after every
 * reconnect; a dropped socket is reopened with a backoff of 1 s doubling to 60 s.
 */
class RelayClient(
    val url: String,
    http: OkHttpClient,
    private val hook: RelayAuth?,
    private val log: (String) -> Unit,
) {
    /**
     * newBuilder shares the given client's pool and dispatcher. The 20 s ping lets OkHttp notice a
     * dead socket and call onFailure, and connecting gives up after 15 s.
     */
    private val http = http.newBuilder().pingInterval(20, TimeUnit.SECONDS).connectTimeout(15, TimeUnit.SECONDS).build()
    /**
     * With SupervisorJob, one failed retry or AUTH coroutine does not cancel the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val isOpen = AtomicBoolean(false)
    val subscriptions: MutableMap<String, Subscription> = ConcurrentHashMap()

    /** Epoch ms of the last message from the relay, or null before the first. */
    @Volatile var lastSeenAt: Long? = null

    /** Why the last connection failed; null once open. */
    @Volatile var lastError: String? = null

    @Volatile private var socket: WebSocket? = null
    /**
     * Set by close() and cleared by connect(); while set, down() schedules no retry.
     */
    @Volatile private var closed = false
    /**
     * Reset to 1 s by onOpen and reconnect(); only down() doubles it.
     */
    private var backoffMs = 1_000L
    private var retry: Job? = null
    /**
     * Messages sent before the socket opened. onOpen flushes them and down() discards them, so a
     * queued message dies with a socket that fails.
     */
    private val outbox = ConcurrentLinkedQueue<String>()
    /**
     * Keyed by event id; each publish call removes only its own entry when it ends.
     */
    private val pendingOks = ConcurrentHashMap<String, CompletableDeferred<Boolean>>()

    /** Opens the socket; it reports open later through [isOpen]. */
    @Synchronized
    fun connect() {
        // Calling connect() after close() enables retries again.
        closed = false
        // A socket that exists, open or still opening, is kept, so repeated calls do nothing.
        if (socket != null) return
        try {
            // newWebSocket returns at once; a url OkHttp cannot parse throws here and is kept in
            // lastError, so subscribe and publish treat the relay as down.
            socket = http.newWebSocket(Request.Builder().url(url).build(), Listener())
        } catch (e: IllegalArgumentException) {
            lastError = e.message
            throw e
        }
    }

    /** Opens again at once when the relay is not open. */
    @Synchronized
    fun reconnect() {
        // A closed client stays closed and an open one is left alone; a socket still opening is
        // cancelled and started again.
        if (closed || isOpen.get()) return
        // Cancels a scheduled retry so it cannot open a second socket, and resets the backoff so
        // the next drop waits 1 s.
        retry?.cancel()
        backoffMs = 1_000L
        socket?.cancel()
        // connect() returns early while socket is set. The cancelled socket's later onFailure is
        // ignored by down(), because that socket is no longer current.
        socket = null
        // A bad url's exception is swallowed here; connect() has already stored it in lastError.
        runCatching { connect() }
    }

    fun subscribe(sub: Subscription) {
        subscriptions[sub.id] = sub
        sub.relays.addIfAbsent(this)
        // On an unopened socket, onOpen sends the REQ later. A relay that has already failed
        // reports end of stored events at once, so a fetch waiting on every relay does not wait
        // for it.
        if (isOpen.get()) socket?.send(req(sub))
        else if (lastError != null) sub.onEose(url)
    }

    fun unsubscribe(id: String) {
        // JsonPrimitive(id) gives the id as a quoted, escaped JSON string; CLOSE goes out only for
        // a known id on an open socket.
        if (subscriptions.remove(id) != null && isOpen.get()) socket?.send("[\"CLOSE\",${JsonPrimitive(id)}]")
    }

    /** Sends the event and waits for the relay's OK; false on rejection, timeout or a down relay. */
    suspend fun publish(eventJson: String, id: String, timeoutMs: Long = 10_000): Boolean {
        // Fails fast only when the relay is down with a recorded error; a relay still opening gets
        // the message queued and the full timeout.
        if (!isOpen.get() && lastError != null) return false
        val ok = CompletableDeferred<Boolean>()
        // Registered before sending, so an OK that comes back quickly still finds its deferred.
        pendingOks[id] = ok
        return try {
            send("[\"EVENT\",$eventJson]")
            // A timeout yields null, which becomes false; down() completes the deferred with false
            // sooner when the socket drops.
            withTimeoutOrNull(timeoutMs) { ok.await() } ?: false
        } finally {
            // The two-argument remove leaves in place a later publish of the same id that replaced
            // this entry.
            pendingOks.remove(id, ok)
        }
    }

    @Synchronized
    fun close() {
        closed = true
        retry?.cancel()
        // Code 1000 is a normal closure. down() runs at once, so pending OKs fail and
        // subscriptions end now; the later onClosed finds socket already null and returns.
        socket?.close(1000, null)
        down(socket, null)
    }

    /**
     * Example: id "ab" with two filters gives ["REQ","ab",f1,f2], where each f is that filter's
     * toJson output.
     */
    private fun req(sub: Subscription) =
        "[\"REQ\",${JsonPrimitive(sub.id)},${sub.filters.joinToString(",") { it.toJson() }}]"

    private fun send(message: String) {
        if (isOpen.get()) socket?.send(message) else outbox.add(message)
        // A message queued while the socket was opening goes out with the rest of the queue.
        if (isOpen.get()) flush()
    }

    private fun flush() {
        // Sends queued messages oldest first; the return fires when poll() finds the queue empty.
        while (true) socket?.send(outbox.poll() ?: return)
    }

    /** Marks [ws] down: pending OKs fail, subscriptions end, and a retry is planned unless closed. */
    @Synchronized
    private fun down(ws: WebSocket?, error: String?) {
        // Only the current socket can mark the client down; callbacks from a socket replaced by
        // reconnect() or cleared by close() are ignored.
        if (ws !== socket) return
        socket = null
        isOpen.set(false)
        if (error != null) lastError = error
        // Queued messages are dropped. Subscriptions stay in the map and go out again as REQs
        // after a reopen.
        outbox.clear()
        pendingOks.values.forEach { it.complete(false) }
        // Each subscription hears this url as finished, so fetchEvents counts the relay as done
        // instead of waiting for its timeout.
        subscriptions.values.forEach { it.onEose(url) }
        if (closed) {
            // After close() the subscriptions are dropped, so a later connect() sends no old REQs.
            subscriptions.clear()
            return
        }
        val wait = backoffMs
        // Waits run 1, 2, 4, 8, 16, 32, 60, 60 s and so on, until an open resets them.
        backoffMs = (backoffMs * 2).coerceAtMost(60_000L)
        retry = scope.launch {
            delay(wait)
            // Checked again under the lock, because close(), reconnect() or connect() may have run
            // during the delay.
            synchronized(this@RelayClient) { if (!closed && socket == null) runCatching { connect() } }
        }
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // connect() holds the lock until it has stored the socket, which may open before that.
            if (synchronized(this@RelayClient) { webSocket !== socket }) return
            isOpen.set(true)
            lastError = null
            backoffMs = 1_000L
            log("relay open: $url")
            // Stored REQs go out before the queued EVENTs.
            subscriptions.values.forEach { webSocket.send(req(it)) }
            flush()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            lastSeenAt = System.currentTimeMillis()
            // lastSeenAt counts every frame, including ones then dropped because they are not JSON
            // arrays.
            val message = runCatching { Json.parseToJsonElement(text).jsonArray }.getOrNull() ?: return
            val type = message.getOrNull(0)?.jsonPrimitive?.content
            // A frame with fewer than two elements is dropped.
            val arg = message.getOrNull(1)?.jsonPrimitive?.content ?: return
            // Unknown types are ignored. AUTH runs the hook in scope, off the listener thread, and
            // sends nothing when the hook returns null.
            when (type) {
                "EVENT" -> message.getOrNull(2)?.let { event -> subscriptions[arg]?.onEvent?.invoke(event.toString()) }
                "EOSE" -> subscriptions[arg]?.onEose?.invoke(url)
                "CLOSED" -> {
                    log("relay $url closed $arg: ${message.getOrNull(2)?.jsonPrimitive?.content}")
                    // A CLOSED subscription is removed, so it is not re-requested after a
                    // reconnect, and reports this url as finished.
                    subscriptions.remove(arg)?.onEose?.invoke(url)
                }
                "OK" -> {
                    // A missing or non-boolean third element counts as a rejection.
                    val accepted = runCatching { message[2].jsonPrimitive.boolean }.getOrDefault(false)
                    if (!accepted) log("relay $url rejected $arg: ${message.getOrNull(3)?.jsonPrimitive?.content}")
                    // An OK for an event id that no publish is waiting on is ignored.
                    pendingOks[arg]?.complete(accepted)
                }
                "NOTICE" -> log("relay $url notice: $arg")
                "AUTH" -> hook?.let { auth ->
                    scope.launch { auth.authEvent(url, arg)?.let { webSocket.send("[\"AUTH\",$it]") } }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answering the relay's close with a normal close lets OkHttp finish the handshake and
            // call onClosed, which marks the client down.
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            down(webSocket, "closed $code $reason")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            log("relay $url failed: ${t.javaClass.simpleName}: ${t.message}")
            // lastError gets the exception's simple class name and message.
            down(webSocket, "${t.javaClass.simpleName}: ${t.message}")
        }
    }
}
