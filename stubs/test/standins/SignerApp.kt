// Stand-in for the user's NIP-55 signer app (Amber), holding one user key: it answers the
// get_public_key intent (result = hex pubkey, package = its package) and serves sign_event,
// nip44_encrypt and nip44_decrypt through its ContentProvider under the authorities
// <package>.SIGN_EVENT, <package>.NIP44_ENCRYPT and <package>.NIP44_DECRYPT. Told to refuse, it
// cancels get_public_key and answers every provider request with the "rejected" column. A plaintext
// outside the 1 to 65,535 bytes that NIP-44 v2 carries is refused with an error.
package standins

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.hexDecode
import unnamed.nip44Decrypt

class SignerApp(private val secret: ByteArray) {
    val pubkey: String = Keys.publicKey(secret)

    /** While true, every request is refused. */
    @Volatile var refuse = false

    /** Installs the app on the device: its nostrsigner: activity and its ContentProvider. */
    fun install(context: Context) {
        current = this
        val component = ComponentName(PACKAGE, "$PACKAGE.MainActivity")
        val packages = shadowOf(context.packageManager)
        packages.addActivityIfNotPresent(component)
        packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("nostrsigner")
        })
        for (method in METHODS) Robolectric.setupContentProvider(Provider::class.java, "$PACKAGE.$method")
    }

    /** Answers a get_public_key request [activity] sent, the way the user's tap in the app would. */
    fun answer(activity: Activity) {
        val shadow = shadowOf(activity)
        val started = shadow.peekNextStartedActivityForResult() ?: return
        if (started.intent.scheme != "nostrsigner") return
        shadow.nextStartedActivityForResult
        // Only get_public_key is answered by intent, and every other type is cancelled, whereas
        // NIP-55 signers also take sign_event and the encrypt and decrypt types as intents.
        if (refuse || started.intent.getStringExtra("type") != "get_public_key") {
            shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        } else {
            shadow.receiveResult(started.intent, Activity.RESULT_OK,
                Intent().putExtra("result", pubkey).putExtra("package", PACKAGE))
        }
    }

    /** Fills in pubkey, id and sig of an unsigned event. */
    fun sign(unsigned: String): String {
        val event = Json.parseToJsonElement(unsigned).jsonObject
        val tags = event.getValue("tags").jsonArray.map { tag -> tag.jsonArray.map { it.jsonPrimitive.content } }
        val createdAt = event.getValue("created_at").jsonPrimitive.long
        val kind = event.getValue("kind").jsonPrimitive.int
        val content = event.getValue("content").jsonPrimitive.content
        val id = Keys.eventId(pubkey, createdAt, kind, tags, content)
        return JsonObject(event + mapOf("pubkey" to JsonPrimitive(pubkey), "id" to JsonPrimitive(id),
            "sig" to JsonPrimitive(Keys.sign(id, secret)))).toString()
    }

    /** NIP-44 v2 encryption of [plaintext] to [recipient] (x-only hex key); it carries 1 to 65,535 bytes. */
    fun encrypt(recipient: String, plaintext: String): String {
        require(plaintext.toByteArray().size in 1..65_535) { "invalid plaintext length" }
        return Keys.encrypt(secret, recipient, plaintext)
    }

    fun decrypt(sender: String, payload: String): String = nip44Decrypt(secret, hexDecode(sender), payload)

    /** The provider: the projection is `[content, pubkey, currentUser]`. */
    class Provider : ContentProvider() {
        override fun onCreate() = true

        // The currentUser column is not checked, and a known method is answered whenever refuse is
        // false; NIP-55 has the provider return null when the user has not chosen to remember the
        // permission or the pubkey is not in the signer.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
            val app = current ?: return null
            if (app.refuse) return MatrixCursor(arrayOf("rejected")).apply { addRow(arrayOf("true")) }
            val (content, other) = projection ?: return null
            val cursor = MatrixCursor(arrayOf("result", "event"))
            when (uri.authority?.substringAfterLast('.')) {
                "SIGN_EVENT" -> app.sign(content).let { cursor.addRow(arrayOf(Json.parseToJsonElement(it).jsonObject["sig"]!!.jsonPrimitive.content, it)) }
                "NIP44_ENCRYPT" -> cursor.addRow(arrayOf(app.encrypt(other, content), null))
                "NIP44_DECRYPT" -> cursor.addRow(arrayOf(app.decrypt(other, content), null))
                else -> return null
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()
        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = throw UnsupportedOperationException()
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
            throw UnsupportedOperationException()
    }

    companion object {
        const val PACKAGE = "com.greenart7c3.nostrsigner"
        val METHODS = listOf("SIGN_EVENT", "NIP44_ENCRYPT", "NIP44_DECRYPT")

        /** The installed app, which the provider serves. */
        @Volatile var current: SignerApp? = null
    }
}
