// Stand-in for a nostr relay: a NIP-01 WebSocket server on 127.0.0.1 (ephemeral port), built on
// OkHttp's MockWebServer. Handles REQ / EVENT / CLOSE and answers EVENT, EOSE, OK and NOTICE.
// Filters: ids, authors, kinds, #tags, since, until, limit. Events are kept in memory after their
// id and signature are checked; replaceable kinds keep the newest per author and kind, addressable
// kinds the newest per author, kind and d tag; ephemeral kinds are only passed on. drop() closes
// every open connection.
package standins

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

class NostrRelay : Closeable {
    private val server = MockWebServer()
    private val events = ArrayList<JsonObject>()
    private val subscriptions = ConcurrentHashMap<WebSocket, MutableMap<String, JsonArray>>()
    private val sockets = ConcurrentHashMap.newKeySet<WebSocket>()

    val url: String

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(Session())
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        url = "ws://127.0.0.1:${server.port}"
    }

    /** Takes an event as if a client had sent it: stored and sent to the matching subscriptions; returns why it was refused, or null. */
    fun add(eventJson: String): String? {
        val event = Json.parseToJsonElement(eventJson).jsonObject
        return accept(event).also { if (it == null) broadcast(event) }
    }

    /** The stored events of [kind], each as its id and, on indented lines, its content and tags. */
    fun events(kind: Int): List<String> = synchronized(events) { events.filter { it.int("kind") == kind } }
        .map { "${it.str("id")}\n  content ${it["content"]}\n  tags ${it["tags"]}" }

    /** Closes every open connection, as a relay going away does; clients may connect again. */
    fun drop() = sockets.forEach { it.close(1001, "going away") }

    override fun close() = server.shutdown()

    private fun accept(event: JsonObject): String? {
        if (!Keys.verifyEvent(event.toString())) return "invalid: bad id or signature"
        val kind = event.int("kind")
        if (kind in 20000..29999) return null
        synchronized(events) {
            if (events.any { it.str("id") == event.str("id") }) return "duplicate: already have this event"
            val key = slot(event)
            if (key != null) {
                val old = events.firstOrNull { slot(it) == key }
                // On equal created_at the stored event always wins and the new one is refused,
                // whereas NIP-01 keeps the event with the lowest id in lexical order.
                if (old != null && old.long("created_at") >= event.long("created_at")) return "duplicate: have a newer event"
                events.remove(old)
            }
            events.add(event)
        }
        return null
    }

    /** The replacement slot of replaceable and addressable kinds; null for regular ones. */
    private fun slot(event: JsonObject): String? {
        val kind = event.int("kind")
        val base = "${event.str("pubkey")}:$kind"
        return when {
            kind == 0 || kind == 3 || kind in 10000..19999 -> base
            kind in 30000..39999 -> "$base:" + (tags(event).firstOrNull { it.size > 1 && it[0] == "d" }?.get(1) ?: "")
            else -> null
        }
    }

    private fun matches(filter: JsonObject, event: JsonObject): Boolean = filter.all { (key, value) ->
        when {
            key == "ids" -> value.strings().contains(event.str("id"))
            key == "authors" -> value.strings().contains(event.str("pubkey"))
            key == "kinds" -> value.jsonArray.any { it.jsonPrimitive.int == event.int("kind") }
            key == "since" -> event.long("created_at") >= value.jsonPrimitive.long
            key == "until" -> event.long("created_at") <= value.jsonPrimitive.long
            // Any key that starts with "#" is matched against tags of that name, whereas NIP-01
            // defines tag filters only for single-letter names.
            key.startsWith("#") -> tags(event).any { it.size > 1 && it[0] == key.substring(1) && it[1] in value.strings() }
            else -> true
        }
    }

    private fun stored(filter: JsonObject): List<JsonObject> {
        val found = synchronized(events) { events.filter { matches(filter, it) } }
            .sortedByDescending { it.long("created_at") }
        return filter["limit"]?.jsonPrimitive?.int?.let { found.take(it) } ?: found
    }

    private inner class Session : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets.add(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            runCatching { handle(webSocket, Json.parseToJsonElement(text).jsonArray) }
                .onFailure { webSocket.send("[\"NOTICE\",${JsonPrimitive("could not handle message: ${it.message}")}]") }
        }

        private fun handle(webSocket: WebSocket, message: JsonArray) {
            when (message[0].jsonPrimitive.content) {
                "REQ" -> {
                    val id = message[1].jsonPrimitive.content
                    val filters = JsonArray(message.drop(2))
                    subscriptions.getOrPut(webSocket) { ConcurrentHashMap() }[id] = filters
                    filters.flatMap { stored(it.jsonObject) }.distinctBy { it.str("id") }
                        .forEach { webSocket.send("[\"EVENT\",${JsonPrimitive(id)},$it]") }
                    webSocket.send("[\"EOSE\",${JsonPrimitive(id)}]")
                }
                "EVENT" -> {
                    val event = message[1].jsonObject
                    val problem = runCatching { accept(event) }.getOrElse { "invalid: ${it.message}" }
                    webSocket.send("[\"OK\",${JsonPrimitive(event["id"]?.jsonPrimitive?.content ?: "")}," +
                        "${problem == null || problem.startsWith("duplicate")},${JsonPrimitive(problem ?: "")}]")
                    if (problem == null) broadcast(event)
                }
                "CLOSE" -> subscriptions[webSocket]?.remove(message[1].jsonPrimitive.content)
                else -> webSocket.send("[\"NOTICE\",\"unknown message type\"]")
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
            subscriptions.remove(webSocket)
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(webSocket)
            subscriptions.remove(webSocket)
        }
    }

    private fun broadcast(event: JsonObject) = subscriptions.forEach { (socket, subs) ->
        subs.forEach { (id, filters) ->
            if (filters.any { matches(it.jsonObject, event) }) socket.send("[\"EVENT\",${JsonPrimitive(id)},$event]")
        }
    }
}

private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content
private fun JsonObject.int(key: String) = getValue(key).jsonPrimitive.int
private fun JsonObject.long(key: String) = getValue(key).jsonPrimitive.long
private fun kotlinx.serialization.json.JsonElement.strings() = jsonArray.map { it.jsonPrimitive.content }
private fun tags(event: JsonObject) = event["tags"]?.jsonArray?.map { tag -> tag.jsonArray.map { it.jsonPrimitive.content } } ?: emptyList()
