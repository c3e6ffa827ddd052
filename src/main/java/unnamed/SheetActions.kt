/*
 * Click and change handlers for the logs and emoji sheets as small function objects that hold
 * their state, plus the logs sheet's composition and log sending. LogsSheet remembers one
 * ProfileState. The NOSTR chip shows the panel, and SEND trims the log to what one message carries
 * and publishes it to a pubkey. The outcome goes back into ProfileState for the panel to show. The
 * emoji dialog's SAVE writes the settings first and then hands them to a running bot.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import kotlinx.coroutines.launch
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import java.io.File

/** The host the sheets (ReactionSheetContent) report to and close through: the main screen's AppState. */
interface SheetCallback

/** The logs sheet's state: the log text shown, the NOSTR panel's toggle, pubkey field, status line and published event id. */
class ProfileState {
    /**
     * The log text is copied from the queue when this state is created; here only CLEAR changes it
     * afterwards.
     */
    @JvmField val text = SnapshotState(AppLog.logQueue.joinToString("\n"))
    @JvmField val nostr = SnapshotState(false)
    @JvmField val pubkey = SnapshotState("")
    @JvmField val message = SnapshotState(null)
    @JvmField val color = SnapshotState(ColorValue(ThemeValues.hintColor))
    /**
     * Set to the published event's id on success and cleared when each SEND starts.
     */
    @JvmField val eventId = SnapshotState(null)
}

/** ReactionSheetContent's clicks: 3 an emoji chip, 4 PLAIN EMOJI, 6 SHARE. */
class SheetAction(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Byte) : NoArgFunction {
    override fun execute(): Any? {
        when (kind.toInt()) {
            3 -> {
                (second as MutableState).value = first
                (third as MutableState).value = null
            }
            4 -> {
                (first as MutableState).value = ""
                // A custom ":shortcode:" gives way to the first plain emoji.
                val reaction = second as MutableState
                // Example: ":party:" gives way to emojis[0], while a plain emoji already chosen
                // stays.
                if ((reaction.value as String).startsWith(":")) reaction.value = ZapStatsSections.emojis[0]
                (third as MutableState).value = null
            }
            else -> {
                // Any kind other than 3 and 4 shares; FLAG_ACTIVITY_NEW_TASK lets the chooser
                // start even from a non-Activity context.
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, second as String)
                (first as Context).startActivity(Intent.createChooser(send, "share logs").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        return Unit
    }
}

/** A custom emote chip: the reaction becomes ":name:" with its image url. */
class EmojiClickAction(private val name: String, private val url: String, private val reaction: MutableValue, private val imageUrl: MutableValue, private val kind: Byte) : NoArgFunction {
    override fun execute(): Any? {
        reaction.value = ":$name:"
        imageUrl.value = url
        return Unit
    }
}

/** A field's onValueChange: the text into its state. */
class StateSetter(private val state: MutableValue, private val kind: Byte) : OneArgFunction {
    override fun invoke(p1: Any?): Any? {
        state.value = p1
        return Unit
    }
}

/** COPY (1, the log text) and COPY EVENT ID (0): onto the clipboard, with a status line. */
class CopyAction(private val clipboard: ClipboardAccess, private val text: String, private val handler: SheetCallback, private val kind: Byte) : NoArgFunction {
    override fun execute(): Any? {
        clipboard.setText(text)
        (handler as AppState).showMessage(if (kind.toInt() == 0) "event id copied" else "logs copied", ThemeValues.hintColor)
        return Unit
    }
}

/** NOSTR: shows or hides the panel. */
class StateToggle(private val state: MutableValue, private val kind: Byte) : NoArgFunction {
    override fun execute(): Any? {
        state.value = !(state.value as Boolean)
        return Unit
    }
}

/** CLEAR: empties the log (the lines kept in memory and the file) and the text shown. */
class ClearAction(private val handler: SheetCallback, private val shown: SnapshotValue, private val kind: Byte) : NoArgFunction {
    override fun execute(): Any? {
        // Holds AppLog.lock while the queue and the file are emptied together.
        synchronized(AppLog.lock) {
            AppLog.logQueue.clear()
            // A file that exists is truncated; a missing file is left missing.
            AppLog.logFile?.let { if (it.exists()) File(it.path).writeText("") }
        }
        shown.value = ""
        return Unit
    }
}

/** CLOSE: closes the logs sheet. */
class DismissAction(private val handler: SheetCallback, private val kind: Byte) : NoArgFunction {
    override fun execute(): Any? {
        (handler as AppState).logsDialogOpen.value = false
        return Unit
    }
}

/** USE CUSTOM: the shortcode and image url checked and taken (WalletTask kind 0). */
class ApplyAction(
    private val handler: SheetCallback, private val shortcode: MutableValue, private val url: MutableValue,
    private val reaction: MutableValue, private val imageUrl: MutableValue, private val kind: Byte,
) : NoArgFunction {
    /**
     * Runs WalletTask with kind 0 on the same five states.
     */
    override fun execute(): Any? = WalletTask(handler as AppState, shortcode, url, reaction, imageUrl, 0).execute()
}

/** A row of the sheet's chips. */
internal fun sheetRow(composer: g60, content: () -> Unit) =
    composer.emit(LinearLayout::class.java, { LinearLayout(it) }, { it.orientation = LinearLayout.HORIZONTAL }, content)

/** The logs sheet: the log text, its chips (COPY SHARE NOSTR CLEAR CLOSE) and, while NOSTR is on, the panel and SEND. */
internal fun logsBody(state: AppState, profile: ProfileState, send: Action, composer: g60) {
    dialogText(composer, "logs", 0L, TextStyles.heading)
    val clipboard = composer.consume(Locals.clipboard) as ClipboardAccess
    val text = profile.text.value as String
    dialogText(composer, text.ifEmpty { "(empty)" }, 0L, TextStyles.small)
    sheetRow(composer) {
        ReactionSheetContent(clipboard, text, state, state.context, profile.nostr, profile.text).invoke(RowReceiver, composer, 0)
    }
    // The group key follows the toggle, so the panel's content lives in its own group.
    composer.startReplaceGroup(if (profile.nostr.value as Boolean) 1 else 0)
    if (profile.nostr.value as Boolean) {
        ReactionSheetContent(profile.pubkey, profile.message, profile.color, profile.eventId, clipboard, state).invoke(ColumnReceiver, composer, 0)
        ZapStatsSections.satsChip("SEND", Palette.PRIMARY, true, send, composer, 0, 0)
    }
    composer.endGroup(false)
}

/** The newest whole lines of [log] that one NIP-44 v2 message carries (at most 65,535 bytes). */
internal fun sendableLog(log: String): String {
    var size = 0
    // Walks from the newest line and counts each line's UTF-8 bytes plus one newline; size - 1 is
    // the joined length. Example: "ab","c" gives 2, then 5, so "ab\nc" is 4 bytes. A newest line
    // over the limit yields "".
    val kept = log.lines().asReversed().takeWhile { size += it.toByteArray().size + 1; size - 1 <= 65_535 }
    // Reversed back, so the lines stay oldest first.
    return kept.asReversed().joinToString("\n")
}

/** SEND: the log's newest lines to the pubkey in the field, or to the user's own key when it is empty. */
internal fun sendLog(state: AppState, profile: ProfileState) = state.scope.launch {
    // An empty field falls back to the stored session's pubkey, or to "" when no session is
    // stored.
    val key = (profile.pubkey.value as String).trim().ifEmpty { BotController.readSession(state.context)?.pubkey ?: "" }
    profile.message.value = "sending…"
    profile.color.value = ColorValue(ThemeValues.hintColor)
    // Cleared so a stale event id cannot be copied during a new send.
    profile.eventId.value = null
    LogPublisher().publish(state.context, key, sendableLog(profile.text.value as String)).fold({ id ->
        profile.message.value = "published to ${key.take(12)}…"
        profile.color.value = ColorValue(ThemeValues.accentColor)
        profile.eventId.value = id
    }, { error ->
        profile.message.value = "failed: ${error.message}"
        profile.color.value = ColorValue(ThemeValues.errorColor)
    })
}

/** The logs sheet MainScreen shows while logsDialogOpen is set (ZapStatsSections.profileRow holds its dialog). */
fun LogsSheet(state: AppState, composer: g60, changed: Int) {
    composer.startReplaceGroup(-1044055054)
    var profile = composer.rememberedValue()
    // Created once and remembered, so the panel's state survives recomposition.
    if (profile === RememberSlots.EMPTY) {
        profile = ProfileState()
        composer.updateRememberedValue(profile)
    }
    val p = profile as ProfileState
    ZapStatsSections.profileRow(state, p, Action { sendLog(state, p); Unit }, composer, 0)
    composer.endGroup(false)
}

/** The emoji dialog's buttons: SAVE keeps the choice in the settings (the next reaction uses it), CLOSE. */
internal fun emojiButtons(state: AppState, emoji: MutableState, url: MutableState, composer: g60) = sheetRow(composer) {
    ZapStatsSections.satsChip("SAVE", Palette.PRIMARY, true, Action {
        // Every other field is copied from the current settings; only the emoji and its url
        // change.
        val s = state.settings()
        AppStorage.saveSettings(state.context, Storage.Settings(s.noteSats, s.replySats, s.dailySats, s.perAuthorSats,
            s.delaySeconds, emoji.value as String, url.value as String?, s.relays))
        // Called after the save, so the running bot reads the new settings.
        applyToRunningBot(state.context)
        state.emojiDialogOpen.value = false
        state.showMessage("reaction: ${emoji.value}", ThemeValues.accentColor)
    }, composer, 0, 0)
    ZapStatsSections.satsChip("CLOSE", Palette.MUTED, true, ClickAction(state, 5), composer, 0, 0)
}
