package unnamed

import java.time.Clock

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import org.branonor.core.ConfigEvent
import org.branonor.core.ConfigEventParser

/**
 * Fetches and publishes the bot config as an encrypted kind-30078 Nostr event
 * tagged d:["nostr-branonor/config"].
 *
 * Among all fetched events, only the newest (highest created_at) is used.
 */
class ZapConfigFetcher(
    val relayPool: RelayPool,
    val nostr: SignerAdapter,
    val clock: Clock,
    val origin: String
) {

    /**
     * Fetches the most recent config event authored by [pubkey] from the relays.
     * Rejects events whose created_at is not newer than [knownCreatedAt], and events with
     * created_at more than 5 minutes in the future (to guard against clock skew).
     * Only the event with the highest created_at is used.
     */
    suspend fun fetchConfig(pubkey: String, knownCreatedAt: Long): Any? {
        val filter = Filter(listOf(30078), listOf(pubkey), null, null, 5, mapOf("d" to listOf("nostr-branonor/config")))
        val events = RelayQueries.fetchEvents(relayPool, listOf(filter), 8000L)
        if (events.isEmpty()) return NoConfig

        // A missing or unparsable created_at ranks as 0, so any event with a valid timestamp wins;
        // on a tie the first such event is kept.
        val event: String = events.maxByOrNull { candidate ->
            runCatching {
                Json.parseToJsonElement(candidate).jsonObject["created_at"]?.jsonPrimitive?.contentOrNull
            }.getOrNull()?.toLongOrNull() ?: 0L
        } ?: return NoConfig
        // A missing timestamp becomes 0, which the check below rejects whenever knownCreatedAt is
        // zero or more.
        val createdAt = JsonFields.extractField(event, "created_at")?.toLongOrNull() ?: 0L

        // Only matches the compact form ["origin","..."] with no spaces; null when the tag is
        // absent.
        val origin: String? = Regex("\\[\"origin\",\"([^\"]*)\"\\]").find(event)?.groupValues?.get(1)

        // Reject events that are not newer than knownCreatedAt
        // Reject events with created_at more than 5 minutes in the future (clock skew guard)
        val systemTime = clock.instant().getEpochSecond()
        // With now = 1000, created_at 1301 is rejected and 1300 accepted; an event equal to
        // knownCreatedAt is also rejected, so it is not reloaded.
        if (createdAt <= knownCreatedAt || createdAt > systemTime + 300L) return RejectedConfig(createdAt)

        val content =
            JsonFields.extractField(event, "content")
                ?: return ConfigFailure("no-content")

        // A thrown decrypt error ends up as a "decrypt:" failure.
        val decrypted = runCatching { nostr.decrypt(pubkey, content) }
        val error = decrypted.exceptionOrNull()
        if (error == null) {
            return when (val parsed = ConfigEventParser.parse(decrypted.getOrThrow())) {
                is ParsedConfig -> {
                    val config = parsed.config
                    val check = ConfigChecks.evaluate(config)
                    FetchedConfig(LoadedConfig(config, createdAt, origin, check.details))
                }
                is ParseError -> ConfigFailure(parsed.reason)
            }
        }
        return ConfigFailure("decrypt:" + error.message)
    }

    /**
     * Encrypts the config, publishes it as a kind-30078 event with an `origin` tag
     * and returns whether any relay reported success.
     */
    suspend fun publishConfig(pubkey: String, event: ConfigEvent): Any {
        // Stamps the current second and this instance's origin, overriding whatever the caller
        // set.
        val copy: ConfigEvent =
            event.copy(updatedAt = clock.instant().getEpochSecond(), origin = origin)
        val serialized = ConfigEventParser.json.encodeToString(ConfigEvent.serializer(), copy)
        val encrypted = nostr.encrypt(pubkey, serialized)
        // This origin tag is the one fetchConfig reads back with its regex.
        val signed = nostr.createEvent(30078, encrypted, listOf(listOf("d", "nostr-branonor/config"), listOf("client", "nostr-branonor"), listOf("v", "1"), listOf("origin", origin)))
        // True if at least one relay reported success; an empty result map gives false.
        return RelayPool.broadcast(relayPool, signed.json, signed.id).values.any { it }
    }

    companion object : ZapConfigFetcherCompanion()
}
