/*
 * Compose UI for signing in through a NIP-55 signer app and for choosing the root screen. The root
 * reads the stored session once into the global signedInPubkey. The sign-in button launches the
 * signer for an activity result, and onSignerResult checks the answer, saves the Session and sets
 * signedInPubkey, which recomposes the root into the main screen. signOut stops the bot and sets
 * the state back to null, which shows sign-in again. Each screen function takes composer and
 * changed and keeps its start and end group calls paired.
 */
@file:JvmMultifileClass
@file:JvmName("Equality")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** The app's root content: the sign-in screen while no session is stored, else the main screen. */
val mainContent: ContentFunction =
    ComposableLambda(-1438725105, { composer: Any?, changed: Any? -> RootContent(composer as g60, changed as Int) })

fun RootContent(composer: g60, changed: Int) {
    composer.startRestartGroup(-1058190241)
    // When changed marks the inputs as unchanged and the composer allows skipping, the body does
    // not run and the earlier output stays.
    if ((changed and 3) == 2 && composer.getSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(f6.b) as Context
        var cachedSession = composer.rememberedValue()
        val empty = kn.a
        // The stored session is read on first composition; signing in and out write this state.
        if (cachedSession === empty) {
            signedInPubkey.value = storedPubkey(context)
            // The global state is what gets remembered, so reading its value below subscribes the
            // root to sign-in and sign-out.
            cachedSession = signedInPubkey
            composer.updateRememberedValue(cachedSession)
        }
        val pubkey = (cachedSession as nq0).value as String?
        if (pubkey == null) {
            // Each branch has its own group key, so switching screens replaces the content instead
            // of reusing its slots.
            composer.startReplaceGroup(-1523094570)
            SignInScreen(composer, 0)
        } else {
            composer.startReplaceGroup(-1523094569)
            // With no readable session, the main screen gets the pubkey from state and an empty
            // signer package.
            val session = BotController.readSession(context) ?: Session(pubkey, "")
            MainScreen(session, y40 { signOut(context); Unit }, composer, 0)
        }
        composer.endGroup(false)
    }
    // changed or 1 means changed and 3 can no longer be 2, so a restart always runs the body; for
    // example, 2 becomes 3.
    composer.endRestartGroup().block = { c: Any?, _: Any? -> RootContent(c as g60, changed or 1) }
}

/** The session's pubkey, when both pubkey and signer are stored. */
fun storedPubkey(context: Context): String? {
    val prefs = context.getSharedPreferences("branonor.session", Context.MODE_PRIVATE)
    // A pubkey saved without a signer package counts as signed out.
    return prefs.getString("pubkey", null)?.takeIf { prefs.getString("signer", null) != null }
}

/** A title, a line on what signing in does, the SIGN IN button and the sign-in status. */
fun SignInScreen(composer: g60, changed: Int) {
    composer.startRestartGroup(1911470322)
    if ((changed and 3) == 2 && composer.getSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(f6.b) as Context
        var cachedStatus = composer.rememberedValue()
        // The status line is reset to empty when this screen first composes, which clears the
        // message of an earlier attempt.
        if (cachedStatus === kn.a) {
            signInStatus.value = ""
            cachedStatus = signInStatus
            composer.updateRememberedValue(cachedStatus)
        }
        val status = cachedStatus as nq0
        val columnModifier = androidx.compose.foundation.layout.b.d(
            androidx.compose.foundation.a.a(androidx.compose.foundation.layout.c.c, Palette.background, cn0.h), 24.0F,
        )
        val columnPolicy = ColumnPolicies.columnPolicy(fn0.c, s2.q, composer, 54)
        val columnHash = composer.S.hashCode()
        val columnLocals = composer.l()
        val columnMaterialized = fn0.n0(composer, columnModifier)
        composer.startReusableNode()
        // A node is created while inserting and reused otherwise; policy, locals and modifier are
        // set every time.
        if (composer.R) {
            composer.createNode(UiNodeCompanion.CONSTRUCTOR)
        } else {
            composer.useNode()
        }
        NodeUpdater.set(UiNodeCompanion.SET_MEASURE_POLICY, composer, columnPolicy)
        NodeUpdater.set(UiNodeCompanion.SET_LOCALS, composer, columnLocals)
        // The key hash is written only when inserting or when it has changed.
        if (composer.R || !rc0.x(composer.rememberedValue(), columnHash)) {
            KeyHashUpdater.update(columnHash, composer, columnHash, UiNodeCompanion.SET_KEY_HASH)
        }
        NodeUpdater.set(UiNodeCompanion.SET_MODIFIER, composer, columnMaterialized)
        TextViews.text("branonor", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.title, composer, 6, 0, 65534)
        Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(ro0.a, 8.0F))
        TextViews.text("sign in with your NIP-55 signer app (Amber): it holds your key and signs for the bot",
            null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.caption, composer, 6, 0, 65534)
        Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(ro0.a, 16.0F))
        // In the style of ScreensKt's ActionButton: an outlined button with a 1 dp border.
        cn0.h(
            y40 { status.value = requestPublicKey(context); Unit },
            ro0.a, false, x61.a(2.0F), null, vs.a(1.0F, Palette.border),
            androidx.compose.foundation.layout.b.a(1),
            vs.L(-2088216005, { _: Any?, c: Any?, _: Any? ->
                TextViews.text("SIGN IN", null, Palette.accent, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.body, c as g60, 6, 0, 65530)
            }, composer),
            composer, 0x30c00000, 308,
        )
        // Reading the state here makes the screen recompose when the status changes.
        val message = status.value as String
        if (message.isNotEmpty()) {
            // Separate group keys for showing and hiding the message.
            composer.startReplaceGroup(-1180446327)
            Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(ro0.a, 12.0F))
            TextViews.text(message, null, Palette.warning, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.caption, composer, 0, 0, 65530)
        } else {
            composer.startReplaceGroup(-1180446326)
        }
        composer.endGroup(false)
        composer.endGroup(true)
    }
    // Same restart rule as RootContent: the low bit keeps a restart from skipping.
    composer.endRestartGroup().block = { c: Any?, _: Any? -> SignInScreen(c as g60, changed or 1) }
}

/**
 * Asks the signer app for the user's public key (NIP-55 get_public_key); the answer comes back to
 * MainActivity. Returns the status line to show.
 */
fun requestPublicKey(context: Context): String {
    // A nostrsigner: URI with type get_public_key is the NIP-55 request for the user's key.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nostrsigner:")).putExtra("type", "get_public_key")
    // Checking first means no launch is tried when nothing can handle the scheme.
    if (intent.resolveActivity(context.packageManager) == null) {
        return "no NIP-55 signer app found — install Amber, then sign in"
    }
    (context as Activity).startActivityForResult(intent, SIGN_IN_REQUEST)
    return "waiting for the signer app…"
}

/** The request code of get_public_key; MainActivity hands its result to [onSignerResult]. */
const val SIGN_IN_REQUEST = 55

/** The signed-in pubkey the root shows (null: the sign-in screen), and the sign-in status line. */
val signedInPubkey: nq0 = d31.k(null)
/**
 * Global so that onSignerResult, which runs outside composition, can change what the screens show.
 */
val signInStatus: nq0 = d31.k("")

/**
 * The signer's answer to get_public_key (NIP-55: the hex pubkey in "result", the signer's package
 * in "package"): stores the session and shows the signed-in root, or says why not.
 */
fun onSignerResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
    // Results for other request codes are ignored.
    if (requestCode != SIGN_IN_REQUEST) return
    val pubkey = data?.getStringExtra("result")
    val signer = data?.getStringExtra("package")
    // Cancellation is checked first, so a cancelled result that still carries data reports a
    // cancel.
    if (resultCode != Activity.RESULT_OK) {
        signInStatus.value = "sign-in cancelled in the signer app"
    } else if (pubkey == null || !Regex("[0-9a-f]{64}").matches(pubkey) || signer.isNullOrEmpty()) {
        signInStatus.value = "the signer app gave no public key"
    } else {
        // Saved before the state changes, so the session is stored before the root turns to the
        // main screen.
        Session(pubkey, signer).save(context)
        signedInPubkey.value = pubkey
    }
}

/** SIGN OUT: the bot and its service stop, the session is dropped and the sign-in screen shows again. */
fun signOut(context: Context) {
    BotController.stop()
    // Stopping a service that is not running does nothing.
    context.stopService(Intent(context, org.branonor.app.ZapService::class.java))
    Session.clear(context)
    // Set last, so the sign-in screen appears once the bot and its service have been told to stop.
    signedInPubkey.value = null
}
