package unnamed

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.branonor.nostr.EventJson
import org.branonor.nostr.NostrListParser

class FollowSetFetcher(val relayClient: RelayPool, val requester: SignerAdapter, val diskCache: DecryptCache) {
    /**
     * Nothing here resets this count, so it spans every fetchFollowSets call on this instance;
     * after two misses, uncached follow sets stay undecrypted.
     */
    var failedFetches = 0

    /**
     * Returns the decrypted [content], from the disk cache when possible. A null means the content is
     * blank or the signer did not give it back.
     */
    suspend fun lookupCached(pubkey: String, content: String, eventId: String, kind: Int): String? {
        if (content.isBlank()) return null
        // The cache is checked before the miss cap, so follow sets decrypted earlier still resolve
        // after the cap is hit.
        diskCache.entries[eventId]?.let { return it }
        // Past two misses on follow sets we stop asking the signer.
        if (kind == 30000 && failedFetches >= 2) return null
        // A failed decrypt gives null; only follow-set failures are counted, for the summary message.
        val decrypted = try {
            requester.decryptNip44(pubkey, content)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (_: Throwable) {
            if (kind == 30000) failedFetches++
            return null
        }
        // Only write the file when the cached value changed.
        if (diskCache.entries.put(eventId, decrypted) != decrypted) {
            synchronized(diskCache) {
                // A failed disk write is dropped; the decrypted value is still returned and kept
                // in memory.
                runCatching {
                    val file = diskCache.path
                    file.parent?.let(Files::createDirectories)
                    // Write to a temp file, then move it over the cache file.
                    val tmp = file.resolveSibling("${file.fileName}.tmp")
                    // Encodes a copy of the entries, so the map being written is not the live one.
                    Files.writeString(tmp, diskCache.json.encodeToString(DecryptCache.mapSerializer, HashMap(diskCache.entries)))
                    Files.move(tmp, diskCache.path, StandardCopyOption.REPLACE_EXISTING)
                }
            }
        }
        return decrypted
    }

    suspend fun fetchFollowSets(pubkey: String, timeoutMs: Long, logger: KindCallback): FollowSetsResult {
        val errors = ArrayList<String>()

        val filter = Filter(
            kinds = listOf(3, 10000, 10002, 30000),
            authors = listOf(pubkey),
            limit = 200,
        )
        val filters = listOf(filter)
        val result = relayClient.fetchEvents(filters, timeoutMs)
        logger.log("${result.size} events from relays")

        if (result.isEmpty()) errors.add("no events came back from the relays")

        val followSets = ArrayList<FollowSet>()
        var contacts: Set<String> = emptySet()
        var muted = MuteList(emptySet(), emptySet(), emptySet(), emptySet())
        var relays: List<String> = emptyList()
        var followSetEvents = 0

        // Oldest first by created_at, so of several versions of a list the newest is handled last.
        for (line in result.sortedBy { runCatching { Json.parseToJsonElement(it).jsonObject["created_at"]?.jsonPrimitive?.content?.toLong() }.getOrNull() ?: 0L }) {
            // Parse only the kind first, so an event that EventJson can't decode is still reported by kind.
            val kind = runCatching { Json.parseToJsonElement(line).jsonObject["kind"]?.jsonPrimitive?.content }.getOrNull()?.toIntOrNull()
            if (kind == null) {
                errors.add("unparseable event")
                continue
            }

            val event = try {
                EventJson.json.decodeFromString(EventJson.serializer(), line)
            } catch (e: Throwable) {
                errors.add("bad json (kind $kind): ${e.message?.take(60)}")
                continue
            }

            try {
                // one bad event must not cost us the rest
                when (kind) {
                    // follow set: replaces any earlier set with the same d tag
                    30000 -> {
                        followSetEvents++
                        val d = event.firstTagValue("d")
                        val decrypted = lookupCached(pubkey, event.content, event.id, kind)
                        val set = NostrListParser.parseFollowSet(event, decrypted)
                        // When several events share a d tag, the newest wins.
                        followSets.removeAll { it.dTag == set.dTag }
                        followSets.add(set)
                        // A set without a d tag is still kept; it is only reported.
                        if (d == null) errors.add("a follow set has no d tag")
                    }

                    // contact list
                    3 -> {
                        val decrypted = lookupCached(pubkey, event.content, event.id, kind)
                        // Only the newest contact list is kept; the same goes for the mute and
                        // relay lists below.
                        contacts = NostrListParser.parseFollowList(event, decrypted)
                    }

                    // mute list
                    10000 -> {
                        val decrypted = lookupCached(pubkey, event.content, event.id, kind)
                        muted = NostrListParser.parseMuteList(event, decrypted)
                    }

                    10002 -> {
                        // NIP-65: the user's relays, as "r" tags
                        relays = event.tagsNamed("r").mapNotNull { it.getOrNull(1) }
                    }
                }
            } catch (e: Throwable) {
                // record it instead of swallowing it
                errors.add("kind $kind: ${e.message?.take(60)}")
            }
        }

        if (followSetEvents == 0) errors.add("no kind-30000 follow sets found")

        if (failedFetches > 0) {
            // This count includes misses from earlier calls on this instance, not only this fetch.
            errors.add("$failedFetches follow set(s) came back without private members: " + "Amber did not answer (open Amber, then refresh)")
        }

        return FollowSetsResult(
            followSets.sortedBy { it.dTag },
            contacts,
            muted,
            relays,
            errors,
            result.size,
        )
    }
}
