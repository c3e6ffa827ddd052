/*
 * Checks that LnurlResolver takes a lightning address from a kind-0 profile's content JSON. It
 * uses lud16 only when that value holds an '@', otherwise falls back to lud06, and gives null for
 * content that is not JSON. Results are cached per pubkey for the given TTL, and the ProfileSource
 * lambda counts real fetches.
 */
package unnamed

import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LnurlResolverTest {
    /**
     * JsonPrimitive escapes the content string, so quotes in the inner JSON survive inside the
     * event JSON.
     */
    private fun profile(content: String) =
        """{"id":"i","pubkey":"p","created_at":1,"kind":0,"content":${kotlinx.serialization.json.JsonPrimitive(content)}}"""

    @Test
    fun takesLud16WithAtElseLud06AndCachesWithinTtl() = runBlocking {
        val profiles = mutableMapOf(
            "a" to profile("""{"lud16":"alice@example.org"}"""),
            "b" to profile("""{"lud16":"nope","lud06":"lnurl1xyz"}"""),
            "c" to profile("not json"),
        )
        var fetches = 0
        val resolver = LnurlResolver(ProfileSource { fetches++; profiles[it] }, Duration.ofMinutes(10))
        val t = Instant.ofEpochSecond(1000)
        assertEquals("alice@example.org", resolver.lookupLightningAddress("a", t))
        assertEquals("lnurl1xyz", resolver.lookupLightningAddress("b", t))
        assertNull(resolver.lookupLightningAddress("c", t))
        profiles["a"] = profile("""{"lud16":"new@example.org"}""")
        // 599 seconds is under the 10-minute TTL, so the old cached address comes back although
        // the profile has changed.
        assertEquals("alice@example.org", resolver.lookupLightningAddress("a", t.plusSeconds(599)))
        // Three fetches means one each for a, b and c; the repeat lookup of a was served from the
        // cache.
        assertEquals(3, fetches)
        // At exactly 600 seconds the entry counts as expired, and the new address is fetched.
        assertEquals("new@example.org", resolver.lookupLightningAddress("a", t.plusSeconds(600)))
    }
}
