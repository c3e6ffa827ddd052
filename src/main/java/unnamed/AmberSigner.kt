/*
 * Wraps one blocking ContentResolver query to a NIP-55 signer app and sorts its outcome into a
 * SignerResult. Callers then branch on Ok, Rejected, Unavailable or Error instead of handling
 * cursors and exceptions.
 */
package unnamed

import android.content.Context
import android.net.Uri

/** What the signer answered to one request. */
sealed interface SignerResult {
    data class Ok(val value: String) : SignerResult
    /** The signer answered with its "rejected" column. */
    object Rejected : SignerResult
    /** No cursor: the signer is missing or may not answer in the background. */
    object Unavailable : SignerResult
    data class Error(val message: String) : SignerResult
}

/**
 * The user's NIP-55 signer app (Amber), asked in the background through its ContentProvider:
 * `content://<signerPackage>.<METHOD>` with the projection `[content, pubkey, currentUser]`.
 * [userPubkey] is the signed-in user's hex key.
 */
class AmberSigner(private val context: Context, val signerPackage: String, val userPubkey: String) {

    /** [method] is "sign_event" (the signed JSON comes back), "nip44_encrypt" or "nip44_decrypt". */
    fun request(method: String, content: String, pubkey: String? = null): SignerResult {
        val uri = Uri.parse("content://$signerPackage.${method.uppercase()}")
        val cursor = try {
            // The projection carries the arguments, not column names: the payload, the peer pubkey
            // or an empty string, then the user's key.
            context.contentResolver.query(uri, arrayOf(content, pubkey ?: "", userPubkey), null, null, null)
        } catch (e: Exception) {
            return SignerResult.Error("$method: ${e.message ?: e.javaClass.simpleName}")
        } ?: return SignerResult.Unavailable
        cursor.use {
            // A rejected column wins before any result is read.
            if (it.getColumnIndex("rejected") >= 0) return SignerResult.Rejected
            val column = it.getColumnIndex(if (method == "sign_event") "event" else "result")
            // A missing column, an empty cursor, a null value or an empty string all end as Error.
            val value = if (column >= 0 && it.moveToFirst()) it.getString(column) else null
            return if (value.isNullOrEmpty()) SignerResult.Error("$method: the signer gave no result") else SignerResult.Ok(value)
        }
    }
}
