/*
 * Supplies the click handlers, composable bodies, suspend blocks and restart blocks the dialogs
 * use. Most classes take a kind byte that picks a branch in execute or compose; classes with one
 * behaviour ignore it. Click handlers write AppState fields or MutableStates to open, close or
 * update dialogs. A few reach BotController's engine, the wallet test, the list load or the
 * ledger. Suspend blocks do the slow work on the IO dispatcher and write their results into states
 * the bodies read on the next composition.
 */
package unnamed

import android.content.Context
import java.io.File
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The actions and small composable bodies the dialogs (ZapStatsSections, SectionContent,
 * ComposeLambda) build: each class is picked by its constructor's shape and a trailing kind byte,
 * as the sections call them.
 */

/** A composable body: `(composer, changed)` or, with a receiver, `(scope, composer, changed)`. */
abstract class DialogContent : ContentFunction {
    /**
     * Both invoke forms end here; the composer is cast to g60, and the changed and receiver
     * arguments are not passed on.
     */
    abstract fun compose(composer: g60)
    override fun invoke(composer: Any?, changed: Any?): Any? {
        compose(composer as g60)
        return Unit
    }

    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? = invoke(composer, changed)
}

internal fun dialogText(composer: g60, text: String, color: Long = 0L, style: cl1 = TextStyles.body) =
    TextViews.text(text, null, color, 0L, 0L, 0L, 0, false, 0, 0, style, composer, 0, 0, if (color == 0L) 65534 else 65530)

/** A dialog's clicks: closing it (by the dialog: 0 wallet, 1 note, 2 logs, 3 and 6 catch-up, 4 lists, 5 emoji, 10 stats) or SHOW/HIDE. */
class ClickAction(private val target: Any?, private val kind: Byte) : y40, NoArgFunction {
    override fun execute(): Any? {
        // A MutableState target makes this the SHOW/HIDE toggle and kind is ignored; its value
        // must hold a Boolean, or the cast throws.
        if (target is MutableState) {
            target.value = !(target.value as Boolean)
            return Unit
        }
        // Any other target must be an AppState; kind 10 and every kind not listed close the stats
        // dialog.
        val state = target as AppState
        when (kind.toInt()) {
            0 -> state.walletDialogOpen.value = false
            1 -> state.selectedNote.value = null
            2 -> state.logsDialogOpen.value = false
            3, 6 -> state.pendingAction.value = null
            4 -> state.listsDialogOpen.value = false
            5 -> state.emojiDialogOpen.value = false
            else -> state.statsDialogOpen.value = false
        }
        return Unit
    }
}

/** 1: RUN N SAT, the catch-up's notes into the running engine; 2: a stats chip choosing its period. */
class BoundAction(private val first: Any?, private val second: Any?, private val kind: Byte) : y40, NoArgFunction {
    override fun execute(): Any? {
        // The pending action is cleared first, so the catch-up dialog closes whether or not the
        // bot is running.
        if (kind.toInt() == 1) {
            val catchUp = first as CatchUpState
            val state = second as AppState
            state.pendingAction.value = null
            if (CatchUp.run(catchUp)) state.showMessage("catch-up: ${catchUp.pending.size} notes queued", ThemeValues.accentColor)
            else state.showMessage("start the bot to run the catch-up", ThemeValues.errorColor)
        } else {
            (second as MutableState).value = first
        }
        return Unit
    }
}

/** 2: a field's onValueChange writing the state; 3: closing the confirm dialog. */
class ToggleAction(private val state: Any?, private val kind: Byte) : y40, j50 {
    /**
     * execute always writes false, which closes the confirm dialog; invoke writes whatever the
     * field passes. kind is not read in either.
     */
    override fun execute(): Any? {
        (state as MutableState).value = false
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        (state as MutableState).value = p1
        return Unit
    }
}

/** The SHOW / HIDE button's label. */
class ToggleHandler(private val visible: ReadableState, private val kind: Byte) : DialogContent() {
    /**
     * visible must hold a Boolean; true shows HIDE and false shows SHOW.
     */
    override fun compose(composer: g60) = dialogText(composer, if (visible.value as Boolean) "HIDE" else "SHOW", ThemeValues.accentColor)
}

/** A chip's or card's label in its colour. */
class LabelContent(private val label: String, private val color: Long, private val kind: Byte) : DialogContent() {
    override fun compose(composer: g60) = dialogText(composer, label, color)
}

/**
 * A dialog's button row. The lists dialog: RELOAD, USE (the chosen set, stored and shown on the
 * main screen), CLOSE. The wallet dialog: TEST, SAVE (the URI kept through WalletPrefs), CLOSE.
 */
class FollowContent private constructor(
    private val load: Action?, private val state: AppState, private val context: Context,
    private val first: MutableState, private val second: MutableState, private val third: MutableState?,
) : DialogContent() {
    constructor(load: Action, state: AppState, context: Context, result: MutableState, chosen: MutableState) :
        this(load, state, context, result, chosen, null)

    constructor(state: AppState, context: Context, uri: MutableState, message: MutableState, color: MutableState) :
        this(null, state, context, uri, message, color)

    override fun compose(composer: g60) {
        // load decides the dialog: the lists constructor sets it, while the wallet constructor
        // leaves it null and sets third.
        if (load != null) {
            ZapStatsSections.satsChip("RELOAD", ThemeValues.mutedColor, true, load, composer, 0, 0)
            // chosen is read during composition, so the USE chip's enabled flag and its click use
            // the set chosen when this row was composed.
            val chosen = second.value as MemberList?
            ZapStatsSections.satsChip("USE", ThemeValues.accentColor, chosen != null, Action {
                val result = first.value as FollowSetsResult?
                if (chosen != null) {
                    // The muted keys come from the loaded result; with none loaded the set is
                    // empty.
                    state.chooseList(chosen, result?.muted?.pubkeys ?: emptySet())
                    state.listsDialogOpen.value = false
                    // A blank name shows the first 8 characters of the id, giving a message such
                    // as "list: abcd1234 · 40 members".
                    state.showMessage("list: ${chosen.name.ifBlank { chosen.id.take(8) }} · ${chosen.members.size} members", ThemeValues.accentColor)
                }
            }, composer, 0, 0)
            ZapStatsSections.satsChip("CLOSE", ThemeValues.mutedColor, true, ClickAction(state, 4), composer, 0, 0)
        } else {
            ZapStatsSections.satsChip("TEST", ThemeValues.accentColor, true,
                WalletTask(state, first as MutableValue, second as MutableValue, third as MutableValue, context, 1), composer, 0, 0)
            ZapStatsSections.satsChip("SAVE", ThemeValues.accentColor, true, Action {
                // The URI is trimmed before the prefix check, and the trimmed form is what gets
                // saved.
                val uri = (first.value as String).trim()
                if (uri.startsWith("nostr+walletconnect://")) {
                    WalletPrefs(context).save(uri)
                    second.value = "saved"
                    // third is set by the wallet constructor, so the !! holds on this branch.
                    third!!.value = SatsAmount(ThemeValues.accentColor)
                } else {
                    second.value = "wrong prefix — expected nostr+walletconnect://"
                    third!!.value = SatsAmount(ThemeValues.errorColor)
                }
            }, composer, 0, 0)
            ZapStatsSections.satsChip("CLOSE", ThemeValues.mutedColor, true, ClickAction(state, 0), composer, 0, 0)
        }
    }
}

/** A section's frame: its title, its body ([content]), and the row of its buttons ([buttons]). */
class TitledSectionBody(private val buttons: SlotContent, private val title: String, private val onDismiss: Action, private val content: SlotContent) :
    DialogContent() {
    override fun compose(composer: g60) {
        // A vertical layout holds the title, the body and a nested horizontal layout for the
        // buttons.
        composer.emit(android.widget.LinearLayout::class.java, { android.widget.LinearLayout(it) }, { view ->
            view.orientation = android.widget.LinearLayout.VERTICAL
        }) {
            dialogText(composer, title, ThemeValues.accentColor, TextStyles.heading)
            content.invoke(ColumnReceiver, composer, 0)
            composer.emit(android.widget.LinearLayout::class.java, { android.widget.LinearLayout(it) }, { row ->
                row.orientation = android.widget.LinearLayout.HORIZONTAL
            }) { buttons.invoke(RowReceiver, composer, 0) }
        }
    }
}

/** The follow sets, one row each (name or id, member count); a tap chooses the set. */
class FollowSetsHandler(private val result: FollowSetsResult?, private val selection: MutableState, private val kind: Byte) : j50 {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyItems
        // A null result shows no rows.
        for (set in result?.sets ?: emptyList()) {
            scope.item(object : DialogContent() {
                override fun compose(composer: g60) {
                    // Compares ids rather than objects, so a set that is reloaded as a new object
                    // stays highlighted.
                    val chosen = (selection.value as MemberList?)?.id == set.id
                    val label = "${set.name.ifBlank { set.id.take(8) }} · ${set.members.size} members"
                    ZapStatsSections.satsChip(label, if (chosen) ThemeValues.selectedColor else ThemeValues.mutedColor, true,
                        Action { selection.value = set }, composer, 0, 0)
                }
            })
        }
        return Unit
    }
}

/** Loads the lists from the relays into the dialog's states; the set the bot watches starts chosen. */
class ContextCallback(
    private val state: AppState, private val loading: MutableState, private val error: MutableState, private val context: Context,
    private val result: MutableState, private val chosen: MutableState,
) : y40, NoArgFunction {
    override fun execute(): Any? {
        // loading is set and the old error cleared before the launch, so the dialog shows the
        // loading state right away.
        loading.value = true
        error.value = null
        state.scope.launch {
            // fetchLists runs on the IO dispatcher with its progress ignored; any throw, including
            // "not signed in", lands in onFailure.
            runCatching { withContext(Dispatchers.IO) { fetchLists(context) {} } }
                .onSuccess { lists ->
                    result.value = lists
                    // The choice already in the dialog wins, then the list the app uses; if the
                    // reloaded sets lack that id, nothing is chosen.
                    val current = (chosen.value as MemberList?)?.id ?: state.selectedList()?.id
                    chosen.value = lists.sets.firstOrNull { it.id == current }
                }
                .onFailure { error.value = it.message ?: it.javaClass.simpleName }
            // Reached after either outcome, so loading always ends.
            loading.value = false
        }
        return Unit
    }
}

/**
 * The suspend blocks the dialogs launch: 5 tests the wallet of a URI and reports connected with
 * its balance or why not; subclasses run the lists load and the stats name lookup.
 */
open class SuspendBlock(
    private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?, private val e: Any?,
    continuation: Any?, private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The wallet test reads the URI from b and writes the status text into d and the colour into
     * e.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val uri = b as String
        val status = d as MutableValue
        val result = e as MutableValue
        // Every result other than WalletReady is reported as a failure: a WalletFailed gives its
        // reason, and anything else gives "no wallet".
        when (val check = withContext(Dispatchers.IO) { testWallet(uri) }) {
            is WalletReady -> {
                status.value = "connected · ${check.balanceSats} sat"
                result.value = SatsAmount(ThemeValues.accentColor)
                AppLog.writeLog("I", "wallet", "test ok, balance ${check.balanceSats} sat")
            }
            else -> {
                status.value = "failed: " + ((check as? WalletFailed)?.reason ?: "no wallet")
                result.value = SatsAmount(ThemeValues.errorColor)
                AppLog.writeLog("W", "wallet", status.value as String)
            }
        }
    }
}

/** The lists dialog's effect: load once it opens. */
class LoadEffect(private val load: Action, continuation: Any?, kind: Byte) : SuspendBlock(null, null, null, null, null, continuation, kind) {
    override suspend fun invoke(scope: CoroutineScope) {
        load.execute()
    }
}

/** The stats dialog's effect: looks up the display names of the ledger's authors; the asked ones are not asked again. */
class StatsContent(
    private val names: List<String>, private val asked: ReadableState, private val context: Context, selection: Selection,
    continuation: Any?, kind: Byte,
) : SuspendBlock(null, null, null, null, null, continuation, kind) {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no authors there is no lookup and asked is left unchanged.
        if (names.isEmpty()) return
        // A failed lookup is ignored, yet the names are still added to asked, so they are not
        // tried again while the state lasts.
        runCatching { BotController.prefetchNames(context, names) }
        @Suppress("UNCHECKED_CAST")
        (asked as MutableState).value = (asked.value as Set<String>) + names
    }
}

/** The authors the stats dialog has looked up already (none at first). */
object Timeframe {
    @JvmField val DEFAULT: Set<String> = emptySet()
}

class AuthorTotal(@JvmField val n: Int, @JvmField val sats: Long, @JvmField val author: String)

class DayTotal(@JvmField val date: LocalDate, @JvmField val zaps: Int, @JvmField val reactions: Int, @JvmField val sats: Long)

class LedgerSummary(
    @JvmField val label: String, @JvmField val start: Instant, @JvmField val now: Instant, @JvmField val zaps: Int,
    @JvmField val reactions: Int, @JvmField val notes: Int, @JvmField val replies: Int, @JvmField val sats: Long,
    @JvmField val fees: Long, @JvmField val failed: Int, @JvmField val authors: Int, @JvmField val topAuthors: List<*>,
    @JvmField val perDay: List<*>,
)

/**
 * Within this package the name Triple refers to this class rather than kotlin.Triple.
 */
class Triple(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)

class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)

/** 11: top authors, most sats first, then most zaps. */
class SortComparator(private val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val x = a as AuthorTotal
        val y = b as AuthorTotal
        // Passing y before x gives descending order: 500 sats sorts before 300, and at equal sats
        // an n of 5 sorts before 3.
        return compareValuesBy(y, x, { it.sats }, { it.n })
    }
}

/** The stats dialog's row: REFRESH, CLEAR LEDGER… (asks first), CLOSE. Kind 0 (logs) and 1 (emoji) are the sheets'. */
class ReactionContent(private val state: AppState, private val first: Any?, private val second: Any?, private val kind: Byte) : DialogContent() {
    override fun compose(composer: g60) {
        // Kind 0 draws the logs body and kind 1 the emoji buttons; any other kind draws the stats
        // row below.
        if (kind.toInt() == 0) return logsBody(state, first as ProfileState, second as Action, composer)
        if (kind.toInt() == 1) return emojiButtons(state, first as MutableState, second as MutableState, composer)
        val selection = second as Selection
        // REFRESH only raises the selection's counter by one, the same step CLEAR takes after
        // emptying the ledger.
        ZapStatsSections.satsChip("REFRESH", ThemeValues.mutedColor, true, Action { selection.setCurrentInt(selection.getCurrentInt() + 1) }, composer, 0, 0)
        ZapStatsSections.satsChip("CLEAR LEDGER…", ThemeValues.errorColor, true, Action { (first as MutableState).value = true }, composer, 0, 0)
        ZapStatsSections.satsChip("CLOSE", ThemeValues.mutedColor, true, ClickAction(state, 10), composer, 0, 0)
    }
}

/** The emoji dialog's body: ReactionSheetContent (the sheets bring it in). */
class EmojiContent(
    private val context: ContextHandle, private val emojiUrl: MutableState, private val emojiKey: MutableState,
    private val keyDraft: MutableState, private val urlDraft: MutableState, private val state: AppState,
) : DialogContent() {
    override fun compose(composer: g60) {
        var scroll = composer.rememberedValue()
        // The first composition stores a new scroll position in the remembered slot; later ones
        // get it back, so the scroll survives recomposition.
        if (scroll === RememberSlots.EMPTY) {
            scroll = ScrollPosition()
            composer.updateRememberedValue(scroll)
        }
        ReactionSheetContent(scroll as ScrollPosition, emojiUrl as MutableValue, emojiKey as MutableValue, keyDraft as MutableValue,
            urlDraft as MutableValue, state).invoke(ColumnReceiver, composer, 0)
    }
}

/** The confirm dialog's buttons and title: 3 CANCEL, 2 "clear ledger? N rows". */
class BooleanAction(private val target: Any?, private val kind: Byte) : DialogContent() {
    override fun compose(composer: g60) {
        if (kind.toInt() == 3) {
            // CANCEL runs ToggleAction, whose execute writes false to the target state.
            cn0.i(ToggleAction(target, 3), null, true, null, null, null, vs.L(0, LabelContent("CANCEL", ThemeValues.mutedColor, 1), composer), composer, 0, 0)
        } else {
            val store = target as PaymentLedger
            // The rows are counted under the ledger's lock, the same lock CLEAR takes.
            val rows = synchronized(store.lock) { store.entries.size }
            dialogText(composer, "clear ledger? $rows rows", ThemeValues.errorColor, TextStyles.heading)
        }
    }
}

/** The confirm dialog's CLEAR (the ledger emptied, its file truncated), or the note card's restart. */
class ZapCardUpdate private constructor(private val args: Array<Any?>, private val changed: Int) : DialogContent() {
    constructor(store: PaymentLedger, state: AppState, shown: MutableState, selection: Selection) : this(arrayOf(store, state, shown, selection), -1)
    constructor(state: AppState, note: NoteState, clipboard: ZapSettings, handler: ZapHandler, changed: Int) : this(arrayOf(state, note, clipboard, handler), changed)

    override fun compose(composer: g60) {
        // A changed value of 0 or more selects the note card's restart; the ledger constructor
        // passes -1, which selects CLEAR.
        if (changed >= 0) return ZapStatsSections.zapListItem(args[0] as AppState, args[1] as NoteState, args[2] as ZapSettings, args[3] as ZapHandler, composer, changed or 1)
        cn0.i(Clear(), null, true, null, null, null, vs.L(0, LabelContent("CLEAR", ThemeValues.errorColor, 1), composer), composer, 0, 0)
    }

    private inner class Clear : y40 {
        override fun execute(): Any? {
            val store = args[0] as PaymentLedger
            // The in-memory rows and the file are emptied within one hold of the lock.
            synchronized(store.lock) {
                store.entries.clear()
                File(store.file.path).writeText("")
            }
            AppLog.writeLog("I", "stats", "ledger cleared")
            val selection = args[3] as Selection
            // Raising the counter makes the stats refresh, then the confirm dialog closes.
            selection.setCurrentInt(selection.getCurrentInt() + 1)
            (args[2] as MutableState).value = false
            return Unit
        }
    }
}

/** CLOSE on the note detail sheet. */
class AppStateAction(private val state: AppState, private val kind: Byte) : y40, NoArgFunction {
    override fun execute(): Any? {
        state.selectedNote.value = null
        return Unit
    }
}

/** RETRY THIS NOTE: the failed note handed to the running engine again. */
class RetryHandler(private val note: NoteState, private val state: AppState) : y40, NoArgFunction {
    override fun execute(): Any? {
        val engine = BotController.engine
        // Without an engine nothing is sent and the user is asked to start the bot.
        if (engine == null) {
            state.showMessage("start the bot to retry this note", ThemeValues.errorColor)
        } else {
            // The request is rebuilt from the note's shown fields and marked as a retry, with the
            // same 25 h age limit as the catch-up.
            val request = ZapRequest(note.id, note.authorPubkey, 1, note.createdAt, note.isReply, false, false, note.content)
            engine.commands.trySend(RequestCommand(request, CatchUp.CATCH_UP_MAX_AGE, retry = true))
            state.selectedNote.value = null
            state.showMessage("retrying note ${note.id.take(12)}…", ThemeValues.accentColor)
        }
        return Unit
    }
}

/** The note's njump page. */
fun njumpLink(note: NoteState): String = "https://njump.me/" + Nip19.note(note.id)

/** OPEN IN NJUMP: the note's page through the uri handler. */
class NoteLinkAction(private val state: AppState, private val handler: ZapHandler, private val note: NoteState, private val kind: Byte) : y40, NoArgFunction {
    override fun execute(): Any? {
        // Any throw from openUri is reported as no app being able to open links.
        runCatching { handler.openUri(njumpLink(note)) }.onFailure { state.showMessage("no app opens links", ThemeValues.errorColor) }
        return Unit
    }
}

/** COPY: 0 the njump link, 1 the event id, 2 the author's npub, 3 the note's text. */
class NoteCopyAction(private val clipboard: ZapSettings, private val note: NoteState, private val state: AppState, private val kind: Byte) : y40, NoArgFunction {
    override fun execute(): Any? {
        // Kind 3 and every other kind not listed copy the note's text.
        val (what, text) = when (kind.toInt()) {
            0 -> "njump link" to njumpLink(note)
            1 -> "event id" to note.id
            2 -> "author npub" to Nip19.npub(note.authorPubkey)
            else -> "note text" to note.content
        }
        (clipboard as ClipboardAccess).setText(text)
        state.showMessage("copied $what", ThemeValues.accentColor)
        return Unit
    }
}

/** The sections' restart blocks: each calls its section again with the same arguments. */
class SectionUpdate(private val state: AppState, private val changed: Int, private val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val c = composer as Composer
        // Kind 3 and every kind above it restart the wallet connection section.
        when (kind.toInt()) {
            0 -> ZapStatsSections.statsSection(state, c, changed or 1)
            1 -> ZapStatsSections.followListsSection(state, c, changed or 1)
            2 -> ZapStatsSections.reactionEmojiSection(state, c, changed or 1)
            else -> ZapStatsSections.nwcSection(state, c, changed or 1)
        }
        return Unit
    }
}

/**
 * Like the other restart blocks, this calls its section again with the arguments it captured and
 * changed with bit 1 set.
 */
class CatchUpUpdate(private val state: AppState, private val catchUp: CatchUpState, private val changed: Int, private val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ZapStatsSections.catchUpSection(state, catchUp, composer as Composer, changed or 1)
        return Unit
    }
}

class TitledSectionUpdate(
    private val title: String, private val onDismiss: Action, private val body: SlotContent, private val content: SlotContent, private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ZapStatsSections.titledSection(title, onDismiss, body, content, composer as Composer, changed or 1)
        return Unit
    }
}

class SatsChipUpdate(
    private val label: String, private val color: Long, private val enabled: Boolean, private val onClick: Action,
    private val changed: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ZapStatsSections.satsChip(label, color, enabled, onClick, composer as Composer, changed or 1, defaults)
        return Unit
    }
}

class SatsCardUpdate(private val label: String, private val color: Long, private val onClick: Action, private val changed: Int, private val defaults: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ZapStatsSections.satsCard(label, color, onClick, composer as Composer, changed or 1, defaults)
        return Unit
    }
}

class ProfileRowUpdate(private val state: AppState, private val profile: ProfileState, private val onClick: Action, private val changed: Int, private val kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ZapStatsSections.profileRow(state, profile, onClick, composer as Composer, changed or 1)
        return Unit
    }
}
