package unnamed

import java.time.Duration
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Resolves Lightning addresses from a pubkey's profile metadata.
 *
 * Fetches the profile from [source] and caches the result (also a missing address) for [ttl].
 */
class LnurlResolver(
    val source: ProfileSource,
    val ttl: Duration,
) {
    val cache = ConcurrentHashMap<String, ProfileEntry>()

    /**
     * Looks up a profile event, extracts the `lud16` field (only if it contains '@') or
     * else the `lud06` field, and returns the Lightning address string (or null).
     */
    suspend fun lookupLightningAddress(pubkey: String, now: Instant): String? {

        val cached = cache.get(pubkey)
        // An entry exactly [ttl] old is fetched again. A cached null address is returned too, so a
        // missing address is not refetched within [ttl].
        if (cached != null && Duration.between(cached.timestamp, now) < ttl) {
            return cached.lud16
        }

        val profile = source.fetchProfile(pubkey)
        var address: String? = null
        if (profile != null) {
            // Any malformed profile or content yields null, and that null is cached like a found
            // address.
            address = runCatching {
                val content = Json.parseToJsonElement(profile).jsonObject["content"]?.jsonPrimitive?.contentOrNull
                    ?: return@runCatching null
                val metadata = Json.parseToJsonElement(content).jsonObject
                // A lud16 without '@' falls through to lud06.
                metadata["lud16"]?.jsonPrimitive?.contentOrNull?.takeIf { it.contains('@') }
                    ?: metadata["lud06"]?.jsonPrimitive?.contentOrNull
            }.getOrNull()
        }
        // There is no lock, so concurrent lookups for one pubkey may each fetch; the last put
        // wins.
        cache.put(pubkey, ProfileEntry(address, now))
        return address
    }

    companion object : LnurlResolverCompanion()
}
