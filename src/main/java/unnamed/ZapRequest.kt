package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.long
import org.branonor.core.ConfigEvent
import java.time.Duration
import java.time.Instant

/**
 * The note the engine acts on. [protected] is a NIP-70 `-` tag, [sensitive] a NIP-36
 * content-warning; a reply is a note with an `e` tag that is not a mention.
 */
data class ZapRequest(
    val id: String,
    val author: String,
    val kind: Int,
    val createdAt: Instant,
    val isReply: Boolean,
    val protected: Boolean,
    val sensitive: Boolean,
    val content: String,
) {
    /** The names LightningPayer and the catch-up give the note's id and author. */
    val eventId: String get() = id
    val recipient: String get() = author
    val pubkey: String get() = author
}

/** Reads a relay's event JSON into a [ZapRequest]; null when it lacks a field or is not JSON. */
object EventParser {
    @JvmStatic
    fun parse(raw: String): ZapRequest? = runCatching {
        val event = Json.parseToJsonElement(raw).jsonObject
        val tags = event["tags"]?.jsonArray?.map { tag -> tag.jsonArray.map { it.jsonPrimitive.content } } ?: emptyList()
        ZapRequest(
            event.getValue("id").jsonPrimitive.content,
            event.getValue("pubkey").jsonPrimitive.content,
            event.getValue("kind").jsonPrimitive.int,
            Instant.ofEpochSecond(event.getValue("created_at").jsonPrimitive.long),
            tags.any { it.firstOrNull() == "e" && it.getOrNull(3) != "mention" },
            tags.any { it.firstOrNull() == "-" },
            tags.any { it.firstOrNull() == "content-warning" },
            event["content"]?.jsonPrimitive?.content ?: "",
        )
    }.getOrNull()
}

/**
 * A note queued for [ZapActionHandler.handleRequest]: acted on from [dueAt] on, skipped when older
 * than [maxAge] (null: the engine's DEFAULT_MAX_AGE; the catch-up passes a longer one). A [retry]
 * (RETRY THIS NOTE) is handled again although its note was already seen.
 */
data class RequestCommand(val request: ZapRequest, val maxAge: Duration?, val dueAt: Instant = Instant.EPOCH, val retry: Boolean = false)

/** Pays a zap of [sats] for the note; the bot passes its LightningPayer's payLightningAddress. */
fun interface ZapGateway {
    suspend fun zap(request: ZapRequest, sats: Long): PayResult
}

/** The config the engine reads on each note; a fetched config replaces [latest]. */
class ConfigProvider(@Volatile var latest: ConfigEvent)

/** The ledger's action kinds under the engine's name. */
typealias ReactionType = ActionKind

/** A [LedgerEntry] under the names the engine gives its fields. */
fun LedgerEntry(
    eventId: String,
    authorPubkey: String,
    kind: ActionKind,
    invoiceSats: Long,
    paidSats: Long,
    paidAt: Instant,
    status: PaymentStatus,
    listName: String,
    reply: Boolean,
    failureReason: String? = null,
): LedgerEntry = LedgerEntry(
    note = eventId, author = authorPubkey, action = kind, sats = invoiceSats, fees = paidSats, at = paidAt,
    status = status, list = listName, reply = reply, reason = failureReason,
)
