/*
 * Stores and removes the signed-in pubkey and signer package in one private SharedPreferences
 * file. apply() writes to disk in the background.
 */
package unnamed

import android.content.Context

/** The signed-in user: hex [pubkey] and the package of the signer app that holds its key. */
data class Session(val pubkey: String, val signer: String) {
    /** Stored in prefs "branonor.session", where BotController.readSession reads it. */
    fun save(context: Context) {
        context.getSharedPreferences("branonor.session", Context.MODE_PRIVATE).edit()
            .putString("pubkey", pubkey).putString("signer", signer).apply()
    }

    companion object {
        /** Signing out: the stored session is dropped. */
        @JvmStatic fun clear(context: Context) {
            // clear() drops every key in the file, pubkey and signer alike, so storedPubkey then
            // returns null.
            context.getSharedPreferences("branonor.session", Context.MODE_PRIVATE).edit().clear().apply()
        }
    }
}

/** The name the screens give the session. */
typealias Credentials = Session
