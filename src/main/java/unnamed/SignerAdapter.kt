package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** An event the signer signed: its kind, its id and the signed JSON. */
data class SignedEvent(val kind: Int, val id: String, val json: String) {
    /** The signed JSON under the names LogPublisher and LightningPayer read. */
    val payload: String get() = json
    val signedEvent: String get() = json
}

/**
 * The signer refused the request: the user rejected it, or has not allowed branonor to ask in the
 * background. A run that meets it ends in BotController.onBackgroundRefused.
 */
class SignerRejectedException : Exception("Amber refused the request")

/** The signer did not answer: it is not installed, or gave no cursor. */
class SignerUnavailableException : Exception("Amber did not answer")

/**
 * The user's signer as the app uses it: NIP-44 v2 encryption to and from a pubkey, and event
 * signing, each a blocking request to [signer]. created_at is read from [clock], in epoch seconds.
 */
class SignerAdapter(val signer: AmberSigner) {
    private val clock = y40 { System.currentTimeMillis() / 1000 }

    @Throws(SignerUnavailableException::class, SignerRejectedException::class)
    fun nip44Decrypt(pubkey: String, payload: String): String {
        val answer = signer.request("nip44_decrypt", payload, pubkey)
        if (answer is SignerResult.Ok) {
            return answer.value
        }
        if (answer == SignerResult.Rejected) {
            throw SignerRejectedException()
        }
        if (answer == SignerResult.Unavailable) {
            throw SignerUnavailableException()
        }
        if (answer is SignerResult.Error) {
            error(answer.message)
        }
        throw NoWhenBranchMatchedException()
    }

    fun nip44Encrypt(pubkey: String, payload: String): String {
        val answer = signer.request("nip44_encrypt", payload, pubkey)
        if (answer is SignerResult.Ok) {
            return answer.value
        }
        if (answer == SignerResult.Rejected) {
            throw SignerRejectedException()
        }
        if (answer == SignerResult.Unavailable) {
            throw SignerUnavailableException()
        }
        if (answer is SignerResult.Error) {
            error(answer.message)
        }
        throw NoWhenBranchMatchedException()
    }

    /** Builds the unsigned event JSON and has the signer sign it. */
    fun signEvent(kind: Int, content: String, tags: List<*>): SignedEvent {
        // The JSON is built by hand in the order kind, created_at, tags, content. created_at comes
        // from the clock.
        val builder = StringBuilder("{\"kind\":").append(kind).append(",\"created_at\":")
            .append((clock.a() as Number).toLong()).append(",\"tags\":")
        val tagArrays = ArrayList<JsonElement>()
        val iterator = tags.iterator()
        while (iterator.hasNext()) {
            val tag = iterator.next() as List<*>
            val values = ArrayList<JsonElement>()
            for (value in tag) {
                // Every tag value must be a String; any other element fails this cast.
                val primitive = JsonPrimitive(value as String)
                values.add(primitive)
            }
            tagArrays.add(JsonArray(values))
        }
        val withContent = builder.append(JsonArray(tagArrays)).append(",\"content\":\"")
        val escaped = StringBuilder(content.length + 8)
        for (index in 0 until content.length) {
            val charAt = content[index]
            when (charAt) {
                '\t' -> escaped.append("\\t")
                '\n' -> escaped.append("\\n")
                '\r' -> escaped.append("\\r")
                '"' -> escaped.append("\\\"")
                '\\' -> escaped.append("\\\\")
                else -> {
                    if (charAt < ' ') {
                        escaped.append(String.format("\\u%04x", charAt.code))
                    } else {
                        escaped.append(charAt)
                    }
                }
            }
        }
        val json = withContent.append(escaped.toString()).append("\"}").toString()
        val answer = signer.request("sign_event", json)
        if (answer is SignerResult.Ok) {
            val signed = answer.value
            val id = Json.parseToJsonElement(signed).jsonObject.get("id")
            if (id != null) {
                val idValue: String? = id.jsonPrimitive.content
                if (idValue != null) {
                    return SignedEvent(kind, idValue, signed)
                }
            }
            error("signed event without id")
        }
        // Signer outcomes are handled the same way here and in both nip44 methods. Ok returns its
        // value, Rejected throws SignerRejectedException, Unavailable throws
        // SignerUnavailableException and Error throws IllegalStateException with its message.
        if (answer == SignerResult.Rejected) {
            throw SignerRejectedException()
        }
        if (answer == SignerResult.Unavailable) {
            throw SignerUnavailableException()
        }
        if (answer is SignerResult.Error) {
            error(answer.message)
        }
        throw NoWhenBranchMatchedException()
    }

    /** The other names the callers use for the three requests. */
    fun decryptNip44(pubkey: String, payload: String): String = nip44Decrypt(pubkey, payload)
    fun decrypt(pubkey: String, payload: String): String = nip44Decrypt(pubkey, payload)
    fun encryptNip44(pubkey: String, payload: String): String = nip44Encrypt(pubkey, payload)
    fun encrypt(pubkey: String, payload: String): String = nip44Encrypt(pubkey, payload)
    fun createEvent(kind: Int, content: String, tags: List<*>): SignedEvent = signEvent(kind, content, tags)
}
