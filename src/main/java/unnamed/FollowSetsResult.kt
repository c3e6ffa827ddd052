/*
 * Carries a list fetch's findings and keeps decrypted private list contents in a concurrent map,
 * loaded once from a JSON file. It also reads tags from EventJson events.
 */
package unnamed

import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.branonor.nostr.EventJson

/** What a list fetch found: the follow sets, the kind-3 contacts, the mute list, the NIP-65 relays, the warnings. */
data class FollowSetsResult(
    @JvmField val sets: List<FollowSet>,
    @JvmField val contacts: Set<String>,
    @JvmField val muted: MuteList,
    @JvmField val relays: List<String>,
    @JvmField val warnings: List<String>,
    @JvmField val eventCount: Int,
) {
    /**
     * lists and mutes return the same values as sets and muted.
     */
    val lists: List<FollowSet> get() = sets
    val mutes: MuteList get() = muted
}

typealias ListFetchResult = FollowSetsResult

/** Decrypted private list contents by event id, kept on disk so the signer is asked once per event. */
class DecryptCache(val path: Path) {
    val json = Json { ignoreUnknownKeys = true }
    /**
     * A missing or unreadable file, or text that isn't a JSON object of strings, starts the cache
     * empty instead of failing construction. The loaded map is copied into a ConcurrentHashMap, so
     * entries can be read and added from several threads.
     */
    val entries: MutableMap<String, String> = ConcurrentHashMap(
        runCatching { json.decodeFromString(mapSerializer, Files.readString(path)) }.getOrDefault(emptyMap())
    )

    companion object {
        val mapSerializer = MapSerializer(String.serializer(), String.serializer())
    }
}

fun EventJson.firstTagValue(name: String): String? = findTagValue(name)

@Suppress("UNCHECKED_CAST")
fun EventJson.tagsNamed(name: String): List<List<String>> = findTags(name) as List<List<String>>
