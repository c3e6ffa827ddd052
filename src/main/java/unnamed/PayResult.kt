/*
 * Defines the result types for paying a zap and for the LNURL steps, a JSON string helper, and a
 * LedgerEntry factory. The helper's jsonPrimitive throws when the member is an object or array.
 * The factory maps LightningPayer's field names onto the ledger's and leaves list "", reply false
 * and reason null.
 */
package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.time.Instant

/** How a zap ended: paid, with amount, fees and the invoice's hash, or failed with a reason. */
sealed class PayResult {
    /**
     * preimage may be null even on success, while paymentHash is always present.
     */
    data class PaySuccess(val amountSats: Long, val feeSats: Long, val preimage: String?, val paymentHash: String) : PayResult()
    data class PayFailure(val reason: String) : PayResult()
}

/** An LNURL step's result: its value or the server's (or our) error message. */
sealed class LnurlResult<out T> {
    data class Success<T>(val value: T) : LnurlResult<T>()
    /**
     * Typed as LnurlResult<Nothing>, which the out parameter lets stand in for any LnurlResult<T>.
     */
    data class LnurlError(val message: String) : LnurlResult<Nothing>()
}

/** The pay parameters of a lightning address (LUD-06/16, NIP-57); sendable amounts in msat. */
data class LnurlPayParams(
    val callback: String,
    val minSendable: Long,
    val maxSendable: Long,
    val allowsNostr: Boolean,
    val nostrPubkey: String?,
    val commentAllowed: Int,
)

/** The text of a member; a missing one and one whose content is the text "null" give null. */
fun JsonObject.getJsonStringOrNull(key: String): String? =
    get(key)?.jsonPrimitive?.contentOrNull?.takeIf { it != "null" }

/** The ledger's action kinds under LightningPayer's name. */
typealias PaymentKind = ActionKind

/** A [LedgerEntry] under the names LightningPayer gives its fields. */
fun LedgerEntry(
    zapEventId: String,
    recipientPubKey: String,
    kind: ActionKind,
    amountSats: Long,
    feesSats: Long,
    timestamp: Instant,
    status: PaymentStatus,
    paymentHash: String?,
): LedgerEntry =
    LedgerEntry(note = zapEventId, author = recipientPubKey, action = kind, sats = amountSats, fees = feesSats, at = timestamp, status = status, hash = paymentHash)
