package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Display names of [pubkeys] from their kind-0 events: a non-blank display_name, else a
 * non-blank name, trimmed and cut to 24 characters. Keys without one are left out; a failed
 * fetch gives an empty map.
 */
suspend fun loadDisplayNames(relayList: RelayPool, pubkeys: Collection<String>, limit: Long): Map<String, String> {
    if (pubkeys.isEmpty()) return emptyMap()
    val names = HashMap<String, String>()
    val events = try {
        relayList.fetchEvents(listOf(Filter(listOf(0), pubkeys.toList(), null, null, pubkeys.size, null)), limit)
    } catch (e: Throwable) {
        return names
    }
    for (event in events) {
        runCatching {
            val eventObject = Json.parseToJsonElement(event).jsonObject
            val pubkey = eventObject.getValue("pubkey").jsonPrimitive.content
            val content = Json.parseToJsonElement(eventObject.getValue("content").jsonPrimitive.content).jsonObject
            val name = listOf("display_name", "name")
                .firstNotNullOfOrNull { key -> content[key]?.jsonPrimitive?.contentOrNull?.takeUnless { it.isBlank() } }
            if (name != null) names[pubkey] = name.trim().take(24)
        }
    }
    return names
}
