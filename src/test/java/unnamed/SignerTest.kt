/*
 * Under Robolectric, drives sign-in through MainActivity with a SignerApp installed in the
 * context. It also checks SignerAdapter over AmberSigner: signing events, NIP-44 round trips, and
 * which exception a caller sees. The cases are a refusal, a signer package that is not installed,
 * and a signer that cannot do the work. app.refuse switches the installed signer between answering
 * and refusing; signIn clicks the button and then has the signer answer the activity.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.branonor.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.Keys
import standins.SignerApp

@RunWith(RobolectricTestRunner::class)
class SignerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A fixed secret of bytes 1 to 32, so the pubkey is the same in every test.
     */
    private val app = SignerApp(ByteArray(32) { (it + 1).toByte() }).also { it.install(context) }
    /**
     * The adapter targets the installed package and that package's pubkey.
     */
    private val signer = SignerAdapter(AmberSigner(context, SignerApp.PACKAGE, app.pubkey))

    /**
     * Collects every TextView depth-first, with children in order.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Idles first so pending UI updates are shown before the texts are read.
     */
    private fun shown(activity: MainActivity): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return texts(activity.findViewById<View>(android.R.id.content)!!).map { it.text.toString() }
    }

    private fun signIn(activity: MainActivity) {
        // Clicks the parent of the "SIGN IN" label, which carries the listener. The idle lets the
        // request reach the signer before app.answer replies.
        texts(activity.findViewById<View>(android.R.id.content)!!).first { it.text == "SIGN IN" }.let { (it.parent as View).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        app.answer(activity)
    }

    @Test
    fun signInStoresTheSessionAndShowsTheSignedInRoot() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        app.refuse = true
        signIn(activity)
        // After a refusal the screen still offers SIGN IN and shows the cancel message.
        assertTrue(shown(activity).containsAll(listOf("SIGN IN", "sign-in cancelled in the signer app")))

        app.refuse = false
        signIn(activity)
        // The session is kept in private SharedPreferences under the keys pubkey and signer.
        val prefs = context.getSharedPreferences("branonor.session", Context.MODE_PRIVATE)
        assertEquals(Session(app.pubkey, SignerApp.PACKAGE), Session(prefs.getString("pubkey", null)!!, prefs.getString("signer", null)!!))
        // The signed-in root shows START and the empty notes text; the screen's texts serve as the
        // failure message.
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("START", "no notes yet")))

        // Signing out returns to SIGN IN and removes the stored pubkey.
        signOut(activity)
        assertTrue(shown(activity).contains("SIGN IN"))
        assertEquals(null, prefs.getString("pubkey", null))
    }

    @Test
    fun eventsSignedAndTextEncryptedThroughTheSigner() {
        // A quote, newline, tab and control character exercise JSON escaping; verifyEvent checks
        // that the id and signature match the JSON produced.
        val event = signer.signEvent(1, "a \"note\"\n\twith\u0001 escapes", listOf(listOf("p", app.pubkey), listOf("t", "zap")))
        assertEquals(1, event.kind)
        assertTrue(event.json, Keys.verifyEvent(event.json))
        // The returned id is the one written into the JSON.
        assertTrue(event.json.contains("\"id\":\"${event.id}\""))

        // A non-ASCII character and over 300 characters must survive encrypting to oneself and
        // decrypting back.
        val text = "private list ✓ " + "x".repeat(300)
        assertEquals(text, signer.nip44Decrypt(app.pubkey, signer.nip44Encrypt(app.pubkey, text)))
    }

    @Test
    fun refusedAndMissingAnswersRaiseWhatTheCallersCatch() {
        app.refuse = true
        // A refusal raises SignerRejectedException for signing and for decrypting alike.
        assertThrows(SignerRejectedException::class.java) { signer.signEvent(7, "+", emptyList<List<String>>()) }
        assertThrows(SignerRejectedException::class.java) { signer.nip44Decrypt(app.pubkey, "x") }
        // A package that is not installed raises SignerUnavailableException instead.
        val missing = SignerAdapter(AmberSigner(context, "org.example.nosigner", app.pubkey))
        assertThrows(SignerUnavailableException::class.java) { missing.nip44Encrypt(app.pubkey, "x") }
        app.refuse = false
        // the signer's own failure (a payload it cannot decrypt) comes back as an error, not as text
        assertThrows(IllegalStateException::class.java) { signer.nip44Decrypt(app.pubkey, "not a payload") }
    }
}
