/*
 * Turns a filter into the JSON object a relay subscription sends, writing only the fields that are
 * set, and gives the one Filter type four other names used around the code.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A NIP-01 REQ filter; null fields are left out. [tags] keys are tag names without the '#'. */
data class Filter(
    val kinds: List<Int>? = null,
    val authors: List<String>? = null,
    val since: Long? = null,
    val until: Long? = null,
    val limit: Int? = null,
    val tags: Map<String, List<String>>? = null,
) {
    fun toJson(): String = buildJsonObject {
        kinds?.let { put("kinds", JsonArray(it.map(::JsonPrimitive))) }
        authors?.let { put("authors", JsonArray(it.map(::JsonPrimitive))) }
        since?.let { put("since", it) }
        until?.let { put("until", it) }
        limit?.let { put("limit", it) }
        // Each tag filter is keyed by '#' and its name, so tags mapping e to one id gives
        // "#e":[id]; an empty value list is still written.
        tags?.forEach { (name, values) -> put("#$name", JsonArray(values.map(::JsonPrimitive))) }
    }.toString()
}

typealias NostrFilter = Filter
typealias NoteFilter = Filter
typealias RelayFilter = Filter
typealias EventFilter = Filter
