/*
 * Runs FollowSetFetcher against NostrRelay with events that one SignerApp account signs. They are
 * contacts (kind 3), a mute list (10000), relays (10002) and follow sets (30000), one of the sets
 * with members encrypted to the account. The first test checks how these merge into one result. It
 * also checks that private members are decrypted through the signer and kept in a DecryptCache
 * file, so a later fetch needs the signer only for what the cache lacks. The second test checks
 * that when two relays return different versions of the same list, the newer created_at wins
 * whichever relay is listed first.
 */
package unnamed

import android.content.Context
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.NostrRelay
import standins.SignerApp

@RunWith(RobolectricTestRunner::class)
class FollowSetFetcherTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val app = SignerApp(ByteArray(32) { (it + 7).toByte() }).also { it.install(context) }
    private val a = "a".repeat(64)
    private val b = "b".repeat(64)
    private val c = "c".repeat(64)

    /**
     * created_at defaults to now. The content is JSON-quoted with JsonPrimitive so that encrypted
     * text can sit in the event.
     */
    private fun event(kind: Int, tags: String, content: String = "", createdAt: Long = System.currentTimeMillis() / 1000) =
        app.sign("""{"kind":$kind,"created_at":$createdAt,"tags":$tags,"content":${kotlinx.serialization.json.JsonPrimitive(content)}}""")

    @Test
    fun loadsListsDecryptingPrivateMembersOnceThroughTheSigner() = runBlocking {
        NostrRelay().use { relay ->
            relay.add(event(3, """[["p","$a"],["p","$b"]]"""))
            relay.add(event(10000, """[["p","$c"],["t","Spam"]]"""))
            relay.add(event(10002, """[["r","wss://r.example"]]"""))
            // The private part is a tags array that the account encrypted to itself, adding c
            // beside the public a.
            relay.add(event(30000, """[["d","friends"],["name","Friends"],["p","$a"]]""", app.encrypt(app.pubkey, """[["p","$c"]]""")))
            // This set has no d tag. It is still kept, is named "(unnamed)", and raises the only
            // warning.
            relay.add(event(30000, """[["p","$b"]]"""))
            val pool = RelayPool(listOf(relay.url), OkHttpClient(), null) {}
            pool.connect()
            val cache = File(context.filesDir, "decrypt-cache.json").toPath()
            val signer = SignerAdapter(AmberSigner(context, SignerApp.PACKAGE, app.pubkey))
            val result = FollowSetFetcher(pool, signer, DecryptCache(cache)).fetchFollowSets(app.pubkey, 5_000, KindCallback(12))
            val (noD, friends) = result.sets.partition { it.noDTag }
            // publicCount is 1 for a and privateCount is 1 for c.
            assertEquals(listOf(FollowSet("friends", "Friends", setOf(a, c), 1, 1, false)), friends)
            assertEquals(listOf("(unnamed)" to setOf(b)), noD.map { it.name to it.members })
            assertEquals(setOf(a, b), result.contacts)
            assertEquals(setOf(c), result.muted.pubkeys)
            assertEquals(listOf("wss://r.example"), result.relays)
            // All five events are counted, the relay list included.
            assertEquals(5, result.eventCount)
            assertEquals(listOf("a follow set has no d tag"), result.warnings)

            // A refusing signer is not asked again for what the disk cache holds; misses are reported.
            app.refuse = true
            val again = FollowSetFetcher(pool, signer, DecryptCache(cache)).fetchFollowSets(app.pubkey, 5_000, KindCallback(12))
            assertEquals(setOf(a, c), again.sets.single { it.id == "friends" }.members)
            File(cache.toString()).delete()
            // With the cache file gone and the signer refusing, only the public a remains, and the
            // miss is reported as a warning.
            val uncached = FollowSetFetcher(pool, signer, DecryptCache(cache)).fetchFollowSets(app.pubkey, 5_000, KindCallback(12))
            assertEquals(setOf(a), uncached.sets.single { it.id == "friends" }.members)
            assertTrue(uncached.warnings.toString(), uncached.warnings.any { it.startsWith("1 follow set(s) came back without private members") })
            pool.close()
        }
    }

    @Test
    fun ofTwoVersionsOfAListFromTwoRelaysTheNewestIsKeptInEitherOrder() = runBlocking {
        val now = System.currentTimeMillis() / 1000
        NostrRelay().use { fresh ->
            NostrRelay().use { stale ->
                fresh.add(event(3, """[["p","$a"]]""", createdAt = now))
                fresh.add(event(30000, """[["d","friends"],["p","$a"]]""", createdAt = now))
                stale.add(event(3, """[["p","$b"]]""", createdAt = now - 60))
                stale.add(event(30000, """[["d","friends"],["p","$b"]]""", createdAt = now - 60))
                val signer = SignerAdapter(AmberSigner(context, SignerApp.PACKAGE, app.pubkey))
                val cache = DecryptCache(File(context.filesDir, "decrypt-cache.json").toPath())
                // Both relay orders are tried, so the outcome cannot rest on which relay answers
                // first. The cache is shared, but these sets have empty content.
                for (urls in listOf(listOf(fresh.url, stale.url), listOf(stale.url, fresh.url))) {
                    val pool = RelayPool(urls, OkHttpClient(), null) {}
                    pool.connect()
                    val result = FollowSetFetcher(pool, signer, cache).fetchFollowSets(app.pubkey, 5_000, KindCallback(12))
                    pool.close()
                    assertEquals(setOf(a), result.contacts)
                    assertEquals(setOf(a), result.sets.single().members)
                }
            }
        }
    }
}
