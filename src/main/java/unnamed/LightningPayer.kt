/*
 * Pays a zap to a user's lightning address. It resolves the address, fetches the LNURL-pay
 * parameters over HTTP, signs a kind 9734 zap request and sends it with the amount to the server's
 * callback to get an invoice. It then checks that invoice and pays it through the payment backend.
 * Any failing step returns early with a PayFailure whose reason carries a short prefix. The ledger
 * gets a PLANNED entry before payment and a PAID entry after a confirmed payment, both keyed by
 * the invoice's payment hash, and the typealias exposes the class as PaymentProcessor.
 */
package unnamed

import java.net.URLEncoder
import java.time.Clock
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Pays a zap to a lightning address in this order:
 * 1. Resolve lightning address
 * 2. Fetch the LNURL pay parameters
 * 3. Build and sign the zap request
 * 4. Get an invoice from the callback
 * 5. Validate the invoice amount and payment hash
 * 6. Record the planned payment and pay the invoice
 */
class LightningPayer(
    private val signer: SignerAdapter,
    private val paymentBackend: PaymentBackend,
    private val httpClient: HttpFetcher,
    private val addressResolver: LnurlResolver,
    private val ledger: PaymentLedger,
    private val clock: Clock,
    private val relays: List<String>
) {

    /**
     * Takes the amount in sats and returns either PaySuccess or a PayFailure reason string; no
     * exception from the JSON parsing inside the fold handlers is caught here.
     */
    suspend fun payLightningAddress(
        zapRequest: ZapRequest,
        amount: Long
    ): PayResult {
        // Rejects zero and negative amounts before any network call, so no zap request is signed
        // for them.
        if (amount <= 0) return PayResult.PayFailure("zero-amount")

        // Step 1: Resolve lightning address
        val address = addressResolver.lookupLightningAddress(zapRequest.recipient, Instant.now())
            ?: return PayResult.PayFailure("no-lightning-address")

        // Step 2: Fetch LNURL params
        val atIndex = address.indexOf('@')
        // An index of -1 means there is no '@', and 0 means the local part is empty (for example
        // "@host.com"), so both are rejected.
        val lnurlParams = if (atIndex <= 0) {
            LnurlResult.LnurlError("not a lightning address: $address")
        } else {
            val localPart = address.substring(0, atIndex)
            val domain = address.substring(atIndex + 1)

            val url = httpClient.lnurlpUrlBuilder(localPart, domain)
            httpClient.fetchJson(url).fold(
                onSuccess = { body ->
                    val json = Json.parseToJsonElement(body).jsonObject
                    if (json.getJsonStringOrNull("status") == "ERROR") {
                        LnurlResult.LnurlError(json.getJsonStringOrNull("reason") ?: "lnurl error")
                    } else {
                        val callback = json.getJsonStringOrNull("callback")
                        if (callback == null) LnurlResult.LnurlError("no callback")
                        else {
                            // Bounds are in millisats; a missing or non-numeric value falls back
                            // to 1000 (1 sat) here and 100,000,000 below.
                            val minSendable = json.getJsonStringOrNull("minSendable")?.toLongOrNull() ?: 1000L
                            val maxSendable = json.getJsonStringOrNull("maxSendable")?.toLongOrNull() ?: 100_000_000L
                            // Nostr zaps need both this flag and the server's nostrPubkey, which
                            // are checked together after the params are unwrapped.
                            val allowsNostr = json["allowsNostr"]?.jsonPrimitive?.booleanOrNull ?: false
                            val nostrPubkey = json.getJsonStringOrNull("nostrPubkey")
                            val commentAllowed = json.getJsonStringOrNull("commentAllowed")?.toIntOrNull() ?: 0
                            LnurlResult.Success(
                                LnurlPayParams(callback, minSendable, maxSendable, allowsNostr, nostrPubkey, commentAllowed)
                            )
                        }
                    }
                },
                onFailure = { LnurlResult.LnurlError("lnurl fetch failed: ${it.message}") }
            )
        }

        val params = when (lnurlParams) {
            is LnurlResult.Success -> lnurlParams.value
            is LnurlResult.LnurlError -> return PayResult.PayFailure("lnurl:${lnurlParams.message}")
        }

        // A server without nostr support would return a plain invoice with no zap receipt, so the
        // payment stops here.
        if (!params.allowsNostr || params.nostrPubkey.isNullOrBlank()) {
            return PayResult.PayFailure("server-has-no-nostr-support")
        }

        // Step 3: Build and sign zap request
        val amountMillis = amount * 1000L
        // Tags bind the signed request to the relays, the millisat amount, the recipient, the
        // zapped event and that event's kind.
        val zapTags = buildList(10) {
            add(listOf("relays") + relays)
            add(listOf("amount", amountMillis.toString()))
            add(listOf("p", zapRequest.recipient))
            add(listOf("e", zapRequest.eventId))
            add(listOf("k", zapRequest.kind.toString()))
        }

        // Content is empty; only the tags carry the zap data.
        val zapEvent = signer.signEvent(9734, "", zapTags)
        val signedZapJson = zapEvent.signedEvent

        // Step 4: Get invoice from callback
        val callbackUrl = params.callback
        // The range check uses millisats, so 21 sats becomes 21000 and must lie within
        // [minSendable, maxSendable] before the callback is called.
        val invoice = if (amountMillis < params.minSendable) {
            LnurlResult.LnurlError("below minSendable (${params.minSendable})")
        } else if (amountMillis > params.maxSendable) {
            LnurlResult.LnurlError("above maxSendable (${params.maxSendable})")
        } else {
            val separator = if (callbackUrl.contains('?')) "&" else "?"
            // The signed event is JSON, so it is URL-encoded before being placed in the nostr
            // parameter.
            val encodedZap = URLEncoder.encode(signedZapJson, "UTF-8")
            val invoiceUrl = "$callbackUrl${separator}amount=$amountMillis&nostr=$encodedZap"

            httpClient.fetchJson(invoiceUrl).fold(
                onSuccess = { body ->
                    val json = Json.parseToJsonElement(body).jsonObject
                    if (json.getJsonStringOrNull("status") == "ERROR") {
                        LnurlResult.LnurlError(json.getJsonStringOrNull("reason") ?: "lnurl error")
                    } else {
                        // The invoice is read from the "pr" field; a response without it is
                        // treated as an error.
                        val pr = json.getJsonStringOrNull("pr")
                        if (pr == null) LnurlResult.LnurlError("no invoice in response")
                        else LnurlResult.Success(pr)
                    }
                },
                onFailure = { LnurlResult.LnurlError("invoice request failed: ${it.message}") }
            )
        }

        val invoiceStr = when (invoice) {
            is LnurlResult.Success -> invoice.value
            is LnurlResult.LnurlError -> return PayResult.PayFailure("invoice:${invoice.message}")
        }

        // Step 5: Validate invoice
        val parsedInvoiceAmount: Long? = InvoiceParser.parse(invoiceStr)?.amount
        if (parsedInvoiceAmount == null) {
            return PayResult.PayFailure("unparseable-invoice")
        }
        // The parsed invoice amount must equal the requested amount exactly, so an invoice for any
        // other sum is not paid.
        if (parsedInvoiceAmount != amount) {
            return PayResult.PayFailure("invoice-amount-mismatch:$parsedInvoiceAmount!=$amount")
        }
        val parsedHash = InvoiceParser.parse(invoiceStr)?.paymentHash
        // The payment hash keys every ledger entry and the later status lookup, so an invoice
        // without one is refused before anything is recorded.
        if (parsedHash == null) {
            return PayResult.PayFailure("no-payment-hash")
        }

        // Record planned
        ledger.append(
            LedgerEntry(
                zapEventId = zapRequest.eventId,
                recipientPubKey = zapRequest.recipient,
                kind = PaymentKind.ZAP,
                amountSats = amount,
                feesSats = 0,
                timestamp = clock.instant(),
                status = PaymentStatus.PLANNED,
                paymentHash = parsedHash
            )
        )

        // Step 6: Pay
        val payResult = paymentBackend.payInvoice(invoiceStr)
        val payPreimage = payResult.preimage
        // A non-blank preimage counts as proof of payment; a null or blank one falls through to
        // the status lookup below.
        if (payPreimage != null && !payPreimage.isBlank()) {
            ledger.append(
                LedgerEntry(
                    zapEventId = zapRequest.eventId,
                    recipientPubKey = zapRequest.recipient,
                    kind = PaymentKind.ZAP,
                    amountSats = amount,
                    feesSats = payResult.feeSats,
                    timestamp = clock.instant(),
                    status = PaymentStatus.PAID,
                    paymentHash = parsedHash
                )
            )
            return PayResult.PaySuccess(amount, payResult.feeSats, payPreimage, parsedHash)
        }

        // The backend may report an error even though the payment went through, so the invoice
        // status is checked by hash; a lookup that throws becomes null and is treated as not
        // settled.
        val status = runCatching {
            paymentBackend.lookupInvoice(parsedHash)
        }.getOrNull()
        // The backend's own error message is used when there is one; otherwise the failure reason
        // is "no-preimage".
        val error = payResult.error ?: "no-preimage"
        if (status == InvoiceStatus.SETTLED) {
            // Already settled
            ledger.append(
                LedgerEntry(
                    zapEventId = zapRequest.eventId,
                    recipientPubKey = zapRequest.recipient,
                    kind = PaymentKind.ZAP,
                    amountSats = amount,
                    feesSats = payResult.feeSats,
                    timestamp = clock.instant(),
                    status = PaymentStatus.PAID,
                    paymentHash = parsedHash
                )
            )
            // Counts as paid with a null preimage, because the backend returned none and only the
            // settled status confirms the payment.
            return PayResult.PaySuccess(amount, payResult.feeSats, null, parsedHash)
        }
        // Only a PLANNED entry stays in the ledger for this hash when the payment ends here.
        return PayResult.PayFailure("pay:$error")
    }
}

/** The payer under the name BotStarter gives it. */
typealias PaymentProcessor = LightningPayer
