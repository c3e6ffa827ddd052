/*
 * Checks RelayPool against NostrRelay servers started in the test. Publishing returns acceptance
 * per relay, and fetching filters by kind, author, tag and since. Forged signatures are refused,
 * and duplicates across relays are merged. A relay with nothing listening neither delays a fetch
 * nor breaks publishing. Display names come from kind-0 profiles, where the newest created_at wins
 * whatever the relay order. event builds and signs event JSON by hand so the tests control every
 * field.
 */
package unnamed

import kotlin.Pair
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standins.Keys
import standins.NostrRelay
import java.net.ServerSocket

class RelayPoolTest {
    /**
     * A fixed secret keeps the pubkey the same in every test.
     */
    private val secret = hexDecode("7f7214f54b9d3cf6fc3f0d55392826736fa01f5109ea820a83ec9812bfbac0a9")
    private val pubkey = Keys.publicKey(secret)

    /**
     * Returns the id with the JSON. Tag values are quoted without escaping, so they must hold no
     * quotes or backslashes; only content goes through escapeJson.
     */
    private fun event(kind: Int, createdAt: Long, content: String, tags: List<List<String>>): Pair<String, String> {
        val id = Keys.eventId(pubkey, createdAt, kind, tags, content)
        val tagsJson = tags.joinToString(",", "[", "]") { t -> t.joinToString(",", "[", "]") { "\"$it\"" } }
        return id to "{\"id\":\"$id\",\"pubkey\":\"$pubkey\",\"created_at\":$createdAt,\"kind\":$kind," +
            "\"tags\":$tagsJson,\"content\":\"${escapeJson(content)}\",\"sig\":\"${Keys.sign(id, secret)}\"}"
    }

    @Test
    fun publishesAndFetchesBackByFilter() = runBlocking {
        NostrRelay().use { relay ->
            val pool = RelayPool(listOf(relay.url), OkHttpClient(), null) {}
            try {
                pool.connect()
                val (id, json) = event(1, 1_700_000_000, "hello \"relay\"", listOf(listOf("t", "zap")))
                // publishEvent maps each relay URL to whether that relay accepted the event.
                assertEquals(mapOf(relay.url to true), pool.publishEvent(json, id))

                val found = pool.fetchEvents(listOf(Filter(kinds = listOf(1), authors = listOf(pubkey), tags = mapOf("t" to listOf("zap")))), 5_000)
                assertEquals(1, found.size)
                // fetchEvents returns raw event JSON, so the id is checked as a substring.
                assertTrue(found[0].contains(id))
                // since one second after the event excludes it, and the result is an empty list
                // rather than an error.
                assertEquals(emptyList<String>(), pool.fetchEvents(listOf(Filter(kinds = listOf(1), since = 1_700_000_001)), 5_000))

                // A forged signature is refused.
                val (badId, badJson) = event(1, 1_700_000_000, "forged", emptyList())
                // Changing the content after signing leaves the id and signature for the old text,
                // so the relay refuses. The refusal comes back as false, not an exception.
                assertEquals(mapOf(relay.url to false), pool.publishEvent(badJson.replace("forged", "changed"), badId))
                // The relay counts as seen once it has answered.
                assertTrue(pool.getStatuses().single().lastSeenAt != null)
            } finally {
                pool.close()
            }
        }
    }

    @Test
    fun deduplicatesAcrossRelaysAndSkipsADeadOne() = runBlocking {
        // Takes a free port and closes it at once, so a connection to it is refused.
        val deadUrl = ServerSocket(0).use { "ws://127.0.0.1:${it.localPort}" }
        NostrRelay().use { a ->
            NostrRelay().use { b ->
                val (id, json) = event(0, 1_700_000_000, "{\"name\":\"alice\"}", emptyList())
                // The same event on both live relays.
                a.add(json); b.add(json)
                val pool = RelayPool(listOf(a.url, b.url, deadUrl), OkHttpClient(), null) {}
                try {
                    pool.connect()
                    val started = System.currentTimeMillis()
                    val found = pool.fetchEvents(listOf(Filter(kinds = listOf(0), authors = listOf(pubkey))), 8_000)
                    // One result: copies with the same id from two relays are merged.
                    assertEquals(1, found.size)
                    // The dead relay does not hold the fetch until its timeout.
                    assertTrue(System.currentTimeMillis() - started < 4_000)
                    // The result map keeps a false entry for the relay that could not be reached.
                    assertEquals(mapOf(a.url to true, b.url to true, deadUrl to false), pool.publishEvent(json, id))
                    // Statuses follow the order of the URLs given to the pool.
                    assertEquals(listOf(true, true, false), pool.getStatuses().map { it.connected })
                } finally {
                    pool.close()
                }
            }
        }
    }

    @Test
    fun displayNamesFromKindZero() = runBlocking {
        NostrRelay().use { relay ->
            NostrRelay().use { stale ->
                val old = event(0, 1_700_000_000, "{\"display_name\":\" Alice \",\"name\":\"alice\"}", emptyList()).second
                relay.add(old)
                stale.add(old)
                val pool = RelayPool(listOf(relay.url), OkHttpClient(), null) {}
                try {
                    pool.connect()
                    // A pubkey with no profile is absent from the result, not mapped to an empty
                    // name.
                    val other = "b".repeat(64)
                    assertEquals(mapOf(pubkey to "Alice"), PolicyKind.Referential.loadDisplayNames(pool, arrayListOf(pubkey, other), 5_000))
                } finally {
                    pool.close()
                }
                // A newer profile replaces the old one, also while another relay still has the old:
                // a blank display_name falls back to name, cut to 24.
                relay.add(event(0, 1_700_000_001, "{\"display_name\":\" \",\"name\":\"${"n".repeat(30)}\"}", emptyList()).second)
                // Both relay orders are tried, so the result cannot depend on which relay answers
                // first.
                for (urls in listOf(listOf(relay.url, stale.url), listOf(stale.url, relay.url))) {
                    val both = RelayPool(urls, OkHttpClient(), null) {}
                    both.connect()
                    // The blank display_name falls back to name, and 30 characters are cut to 24.
                    assertEquals(mapOf(pubkey to "n".repeat(24)), PolicyKind.Referential.loadDisplayNames(both, arrayListOf(pubkey), 5_000))
                    both.close()
                }
            }
        }
    }
}
