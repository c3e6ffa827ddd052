/*
 * Holds the main screen's observable state and the actions its dialogs call. Dialog flags and
 * selections are TypedState or SnapshotState values that the screen reads. The chosen list is
 * restored from AppStorage at construction and written back by chooseList, which also hands it to
 * a running bot. An init coroutine watches BotController.stateView and offers the 24 h catch-up on
 * every start. The rest of the file gives the feed row type, its status enum and thin objects
 * exposing palette colours, text styles and bot values under the names the dialogs use.
 */
package unnamed

import android.content.Context
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.branonor.app.AppStorage
import org.branonor.app.Storage

/**
 * The main screen's host (MainViewModel; the dialogs call it AppState): the context and scope the
 * dialogs act in, which dialog is open, the chosen list, the status message, and the settings,
 * which stay with AppStorage. Every flag is a state, so setting it recomposes the screen.
 */
open class AppState(@JvmField val context: Context, @JvmField val session: Session?, @JvmField val scope: CoroutineScope) : SheetCallback {
    @JvmField val walletDialogOpen = TypedState(false)
    @JvmField val statsDialogOpen = TypedState(false)
    @JvmField val logsDialogOpen = TypedState(false)
    @JvmField val listsDialogOpen = TypedState(false)
    @JvmField val emojiDialogOpen = TypedState(false)
    @JvmField val settingsOpen = TypedState(false)
    /** The catch-up result waiting for approval (the "24 h catch-up" dialog shows while set). */
    @JvmField val pendingAction = TypedState<CatchUpState?>(null)
    /** The feed row whose detail sheet is open. */
    @JvmField val selectedNote = TypedState<NoteItem?>(null)
    /** While SAVE + PUBLISH runs (SettingsPublishCoroutine names it saving). */
    @JvmField val publishing = TypedState(false)
    /** The chosen follow set; at start the stored one, shown as cached. */
    @JvmField val listKey = SnapshotState(AppStorage.loadLastList(context)?.let { stored ->
        FollowSet(stored.dTag, stored.name ?: "", stored.members.map { it.toString() }.toSet(), stored.members.size, 0, false)
    })
    @JvmField val message = SnapshotState(null)
    @JvmField val messageColor = SnapshotState(ThemeValues.hintColor)

    init {
        // The 24 h catch-up is offered each time the bot starts running.
        scope.launch {
            // Starting from the current value means a bot already running when AppState is built
            // triggers no offer. For example, running false, true, true, false, true offers
            // exactly twice.
            var wasRunning = BotController.stateView.value.running
            BotController.stateView.collect { bot ->
                if (bot.running && !wasRunning) offerCatchUp()
                wasRunning = bot.running
            }
        }
    }

    fun selectedList(): MemberList? = listKey.value as MemberList?

    /** Scans the running list's last 24 h; when notes are left to handle, the catch-up dialog asks. */
    fun offerCatchUp() {
        // The bot's current list wins over the screen's choice; with neither one, nothing is
        // scanned.
        val list = BotController.currentList ?: selectedList() ?: return
        scope.launch {
            // A scan that throws is only logged and leaves pendingAction unchanged; a result with
            // nothing pending opens no dialog.
            runCatching { CatchUp.scan(context, list) }
                .onSuccess { if (it.pending.isNotEmpty()) pendingAction.value = it }
                .onFailure { AppLog.writeLog("W", "catchup", "scan failed: ${it.message}") }
        }
    }

    fun flow(): MemberList? = selectedList()

    /**
     * Reads and decodes the stored settings on every call, with nothing cached here, so a
     * saveSettings is seen by the next call.
     */
    fun settings(): Storage.Settings = AppStorage.loadSettings(context)

    fun rules(): Storage.Settings = settings()

    /** The status line under the screen's header, in [color]. */
    fun showMessage(text: String, color: Long) {
        AppLog.writeLog("I", "ui", text)
        message.value = text
        messageColor.value = color
    }

    /** Chooses [list]: stored for the next start (AppStorage.saveLastList), shown as cached, and handed to a running bot. */
    fun chooseList(list: MemberList, muted: Collection<String>) {
        // Order: screen state first, then the persisted copy with the current time as updatedAt,
        // then the cached marker, and the bot refresh last.
        listKey.value = list
        AppStorage.saveLastList(context, Storage.LastList(list.id, list.name, list.members.toList(), muted.toList(), System.currentTimeMillis()))
        BotController.markCached(list.name, list.members.size)
        // refreshList runs in scope, so chooseList returns before the running bot has the new
        // list.
        if (BotController.stateView.value.running) scope.launch { BotController.refreshList(context, list) }
    }
}

typealias MainViewModel = AppState

/** One row of the note feed, as the main screen and the note detail sheet show it. */
data class NoteState(
    @JvmField val id: String,
    @JvmField val authorPubkey: String,
    @JvmField val content: String,
    @JvmField val createdAt: Instant,
    @JvmField val isReply: Boolean,
    @JvmField val status: NoteStatus,
    @JvmField val dueAt: Instant,
    @JvmField val zapSats: Long,
    @JvmField val warning: String?,
    @JvmField val detail: String?,
) {
    val info: String? get() = detail

    companion object {
        /** The note with [status] and [detail] (a skip's reason); [mask] marks the other places as not given. */
        @JvmStatic fun copy(note: NoteState, id: Any?, status: NoteStatus, zapSats: Long, detail: String?, warning: Any?, mask: Int): NoteState =
            note.copy(status = status, detail = detail)
    }
}

typealias NoteItem = NoteState

/** A feed row's state, in the order its badge reads them: WAIT, REACT, ZAP n, SKIP, FAILED. */
enum class NoteStatus { WAITING, REACT, ZAP, SKIPPED, FAILED }

/** The dialogs' colours, named for their use, from the [Palette]. */
object ThemeValues {
    /**
     * Several names share one Palette value, so changing Palette.accent moves the accent,
     * selection and default-sats colours together.
     */
    @JvmField val accentColor = Palette.accent
    @JvmField val selectedColor = Palette.accent
    @JvmField val defaultSats = Palette.accent
    @JvmField val borderColor = Palette.border
    @JvmField val mutedColor = Palette.muted
    @JvmField val hintColor = Palette.muted
    @JvmField val defaultAmount = Palette.muted
    @JvmField val pendingColor = Palette.warning
    @JvmField val errorColor = Palette.error
    @JvmField val dialogColor = Palette.surface
    @JvmField val listColor = Palette.backgroundAlt
}

/** The text styles under the catch-up and stats bodies' names. */
object AppTextStyles {
    @JvmField val heading = TextStyles.heading
    @JvmField val caption = TextStyles.caption
    @JvmField val body = TextStyles.body
}

/** A colour in a state (the message colour of the wallet dialog). */
class SatsAmount(color: Long) : qk(color) {
    companion object {
        /** The ripple's content colour under its second theme (ColorSchemeProvider), which no job reaches: compile-only. */
        @JvmField val b: Long? = null
    }
}

/** The engine's counters the stats dialog keys its ledger reads on: zaps and reactions so far. */
class Dimens(@JvmField val limit: Int, @JvmField val threshold: Int)

/** The bot's shared values as the dialogs read them: names, the running ledger, the counters. */
object AppSettings {
    /**
     * Holds the same map object as BotController.names, taken when AppSettings is first used.
     */
    @JvmField val names: Map<String, String> = BotController.names
    /**
     * limit follows the zap count and threshold the reaction count, updated whenever stateView
     * emits.
     */
    @JvmField val settingsFlow: StateFlow<Dimens> = MappedStateFlow(BotController.stateView) { Dimens(it.zaps, it.reactions) }
    /**
     * A getter, so each read asks BotController again and can return null.
     */
    @JvmStatic val store: PaymentLedger? get() = BotController.ledgerStore
    /**
     * Uses the system zone as it is when AppSettings first loads; for example, UTC midnight shows
     * as 02:00:00 in a UTC+2 zone.
     */
    private val timestamp = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss").withZone(ZoneId.systemDefault())

    @JvmStatic fun displayName(pubkey: String): String = BotController.displayName(pubkey)

    @JvmStatic fun formatTimestamp(at: Instant): String = timestamp.format(at)
}
