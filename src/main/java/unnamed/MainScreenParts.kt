/*
 * Builds the main screen's pieces. screenState turns the bot's state into a flat ScreenState
 * snapshot, and the composable bodies below read that snapshot and the MainViewModel to lay out
 * the connection header, the START/STOP row, the notes list and the settings. Buttons are small
 * action objects that flip one of the view model's dialog flags, save settings through AppStorage,
 * or start and stop ZapService. Restart classes rerun their composable with the same stored
 * arguments. Two coroutine bodies run beside the screen: a one-second ticker for WAIT countdowns,
 * and an effect that marks the chosen list as cached.
 */
package unnamed

import android.content.Context
import android.content.Intent
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import org.branonor.app.ZapService

/**
 * What the main screen shows (ScreensKt's snapshot): the note feed, whether the bot runs or is
 * connecting, its status line and error, and the wallet balance.
 */
class ScreenState(
    @JvmField val notes: List<NoteItem>,
    @JvmField val running: Boolean,
    @JvmField val connecting: Boolean,
    @JvmField val status: String,
    @JvmField val error: String?,
    @JvmField val balance: Long?,
)

/** The snapshot of the bot's state ([BotController.stateView]) and its note feed, newest first. */
fun screenState(bot: BotState): ScreenState =
    ScreenState(bot.feed.map { noteItem(it) }, bot.running, bot.busy, bot.logLine, bot.error, bot.balanceSats)

/** A feed row as the screen shows it. */
fun noteItem(entry: FeedEntry): NoteItem = NoteItem(
    entry.id, entry.authorPubkey, entry.content, entry.createdAt, entry.isReply,
    NoteStatus.values()[entry.status.ordinal], entry.dueAt, entry.zapSats, entry.warning, entry.info ?: entry.warning,
)

/** The feed row states under the name NoteRow gives them. */
typealias Kind = NoteStatus

/** The author names the rows show; [updates] changes when names arrive (the bot's state bumps namesEpoch). */
object Profiles {
    /**
     * This is a getter over BotController.stateView, so collectors see every new bot state, not
     * only the ones where names changed.
     */
    val updates: StateFlow<BotState> get() = BotController.stateView

    /**
     * Looks the name up in BotController on every call; nothing is cached here.
     */
    fun displayName(pubkey: String): String = BotController.displayName(pubkey)
}

/** The budget settings under the names the settings panel reads. */
val Storage.Settings.dailyLimit: Long get() = dailySats
/**
 * These are read-only aliases of dailySats and perAuthorSats; changing a limit goes through
 * Storage.Settings.copy, as RuleFieldChange does.
 */
val Storage.Settings.perPersonLimit: Long get() = perAuthorSats

/**
 * SAVE + PUBLISH (the rule fields are stored as they are typed): the settings saved, then the
 * config published (SettingsPublishCoroutine case 0), the button reading PUBLISHING… meanwhile.
 */
fun publishSettings(viewModel: MainViewModel) {
    // The settings are stored first, so they are kept even when the publish fails or the scope is
    // already cancelled and the coroutine never runs.
    AppStorage.saveSettings(viewModel.context, viewModel.rules())
    // The flag is raised before the launch so the button reads PUBLISHING… at once; nothing in
    // this function lowers it again.
    viewModel.publishing.value = true
    // The launch returns immediately, and the publish work runs later on the view model's scope.
    viewModel.scope.launch { SettingsPublishCoroutine(viewModel, 0).invoke() }
}

/** Column/Row/Box node of the inlined layouts: [policy] places the children [content] emits. */
private inline fun Layout(policy: MeasurePolicy, modifier: uo0, composer: g60, content: () -> Unit) {
    // Every node opened here is closed by endGroup(true) after content. Content must therefore not
    // return non-locally out of this inline call, or the groups go unbalanced.
    composer.startReusableNode()
    if (composer.R) composer.createNode(UiNodeCompanion.CONSTRUCTOR) else composer.useNode()
    // Policy, locals and modifier are set before content runs, so children are emitted into a node
    // that is already configured.
    NodeUpdater.set(UiNodeCompanion.SET_MEASURE_POLICY, composer, policy)
    NodeUpdater.set(UiNodeCompanion.SET_LOCALS, composer, composer.l())
    NodeUpdater.set(UiNodeCompanion.SET_MODIFIER, composer, fn0.n0(composer, modifier))
    content()
    composer.endGroup(true)
}

/** The status line, in [statusColor]: the error when there is one, else the bot's status. */
private fun statusLine(state: ScreenState): String = state.error ?: state.status

/** MainScreen's layout (BoxWithConstraints content): wide, the settings sit beside the notes; narrow, behind SETTINGS. */
class MainScreenLayout(
    private val viewModel: MainViewModel, private val clipboard: ck, private val uriHandler: j9, private val profiles: gf1,
    private val credentials: Credentials, private val onSignOut: y40, private val now: nq0,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Arguments arrive untyped and are cast where they are used; passing the wrong types throws
     * ClassCastException during composition.
     */
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as g60
        // A new ScreenState is built on every run, mapping the whole feed through noteItem again.
        val state = screenState(profiles.value as BotState)
        // At a maxWidth of 800 the two-pane branch runs; at 600 the single column with its
        // SETTINGS button runs.
        val expanded = (scope as BoxConstraintsScope).maxWidth >= 720f
        // The connection header is always the first child, above whichever branch follows.
        Layout(ColumnPolicies.columnPolicy(fn0.b, s2.p, composer, 0), androidx.compose.foundation.layout.c.c, composer) {
            ConnectionSurface(viewModel, composer, 0)
            if (expanded) {
                // Groups 1 and 2 keep the two branches apart, so a width change discards one
                // branch's slots instead of reusing them for the other. The endGroup(false) after
                // the if closes whichever group was opened.
                composer.startReplaceGroup(1)
                Layout(RowPolicies.rowPolicy(fn0.a_2, s2.n, composer, 0), f71.a(1f), composer) {
                    Layout(ColumnPolicies.columnPolicy(fn0.b, s2.p, composer, 0), f71.a(1f), composer) {
                        // Passes expanded as true; the narrow branch passes false to
                        // ActivityIndicator.
                        ActivityCard(state, viewModel, true, composer, 0)
                        // now is read from the ticking value on each run, so WAIT countdowns use
                        // the latest second that ky wrote.
                        NotesPanel(state, viewModel, now.value as Instant, f71.a(1f), clipboard, uriHandler, composer, 0)
                    }
                    // The settings card is always visible in this branch, so it needs no SETTINGS
                    // button.
                    SettingsCard(state, viewModel, credentials, onSignOut, androidx.compose.foundation.layout.c.j(360f),
                        composer, 0)
                }
            } else {
                composer.startReplaceGroup(2)
                // ActivityIndicator with false shows START/STOP plus the SETTINGS button that
                // opens the settings sheet.
                ActivityIndicator(state, viewModel, false, composer, 0)
                NotesPanel(state, viewModel, now.value as Instant, f71.a(1f), clipboard, uriHandler, composer, 0)
            }
            composer.endGroup(false)
        }
        return Unit
    }
}

/** ConnectionSurface's content: the app's name, the status line and the last message. */
class ConnectionSurfaceContent(private val viewModel: MainViewModel, private val changed: Int = 0, private val kind: Byte = 0) :
    Function2<Any?, Any?, Any?> {
    /**
     * kind selects the role: 6 reruns ConnectionSurface with the stored flags, and any other value
     * draws the header.
     */
    override fun invoke(c: Any?, ch: Any?): Any? {
        val composer = c as g60
        // changed or 1 sets the lowest flag bit before swapChangedBits; every restart in this file
        // forwards its flags the same way.
        if (kind.toInt() == 6) return ConnectionSurface(viewModel, composer, swapChangedBits(changed or 1))
        // Reads stateView directly instead of taking a snapshot argument, so the header shows the
        // current state whenever it runs.
        val state = screenState(BotController.stateView.value)
        Layout(ColumnPolicies.columnPolicy(fn0.b, s2.p, composer, 0), androidx.compose.foundation.layout.b.e(ro0.a, 14f, 10f), composer) {
            TextViews.text("branonor", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.title, composer, 6, 0, 65534)
            // The error wins over the status. With error "relay timeout" and status "running", the
            // line reads "relay timeout".
            TextViews.text(statusLine(state), null, statusColor(state), 0L, 0L, 0L, 0, false, 0, 0, TextStyles.caption, composer, 0, 0, 65530)
            // With no message, empty group 2 is still opened, so endGroup(false) always has a
            // group to close.
            val message = viewModel.message.value as String?
            if (message != null) {
                composer.startReplaceGroup(1)
                // messageColor holds a packed Long colour, like the Palette values.
                TextViews.text(message, null, viewModel.messageColor.value as Long, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.caption,
                    composer, 0, 0, 65530)
            } else {
                composer.startReplaceGroup(2)
            }
            composer.endGroup(false)
        }
        return Unit
    }
}

/** ActivityCard's content (wide): START/STOP and the wallet; with an Int, ConnectButton's restart. */
class ActivityCardContent(private val state: ScreenState, private val viewModel: MainViewModel, private val changed: Int = -1) :
    Function2<Any?, Any?, Any?> {
    /**
     * changed defaults to -1, which means draw the row; any value from 0 up makes this object a
     * restart of ConnectButton instead.
     */
    override fun invoke(c: Any?, ch: Any?): Any? {
        val composer = c as g60
        if (changed >= 0) return ConnectButton(state, viewModel, composer, swapChangedBits(changed or 1))
        Layout(RowPolicies.rowPolicy(fn0.a_2, s2.o, composer, 0), androidx.compose.foundation.layout.b.e(ro0.a, 14f, 8f), composer) {
            ConnectButton(state, viewModel, composer, 0)
            Spacers.spacer(composer, androidx.compose.foundation.layout.c.j(12f))
            // The wallet label takes the place that the narrow row gives to the SETTINGS button.
            TextViews.text(walletLabel(state), null, Palette.muted, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.caption, composer, 0, 0, 65530)
        }
        return Unit
    }
}

/** ActivityIndicator's content (narrow): START/STOP and SETTINGS; with an Int and a kind, the restarts of ActivityIndicator (1) and ActivityCard (2). */
class ActivityIndicatorContent private constructor(
    private val expanded: Boolean, private val state: ScreenState, private val viewModel: MainViewModel,
    private val changed: Int, private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * Builds the content form with kind 0, so invoke draws the row.
     */
    constructor(expanded: Boolean, state: ScreenState, viewModel: MainViewModel) : this(expanded, state, viewModel, 0, 0)
    /**
     * This is the restart form: kind 1 reruns ActivityIndicator and kind 2 reruns ActivityCard.
     * state is listed before expanded, in the order those composables take them.
     */
    constructor(state: ScreenState, viewModel: MainViewModel, expanded: Boolean, changed: Int, kind: Byte) :
        this(expanded, state, viewModel, changed, kind)

    override fun invoke(c: Any?, ch: Any?): Any? {
        val composer = c as g60
        // Kinds 1 and 2 return early; every other kind, 0 included, falls through to the row.
        when (kind.toInt()) {
            1 -> return ActivityIndicator(state, viewModel, expanded, composer, swapChangedBits(changed or 1))
            2 -> return ActivityCard(state, viewModel, expanded, composer, swapChangedBits(changed or 1))
        }
        Layout(RowPolicies.rowPolicy(fn0.a_2, s2.o, composer, 0), androidx.compose.foundation.layout.b.e(ro0.a, 14f, 8f), composer) {
            ConnectButton(state, viewModel, composer, 0)
            Spacers.spacer(composer, androidx.compose.foundation.layout.c.j(12f))
            // SETTINGS appears only when the layout is not expanded; the wide layout shows the
            // settings card instead.
            if (!expanded) {
                composer.startReplaceGroup(1)
                // The button only raises settingsOpen; SettingsMenuAction lowers it again when a
                // dialog replaces the sheet.
                ActionButton("SETTINGS", ro0.a, y40 { viewModel.settingsOpen.value = true; Unit }, composer, 0)
            } else {
                composer.startReplaceGroup(2)
            }
            composer.endGroup(false)
        }
        return Unit
    }
}

/** A button's label: Text(text). */
class ButtonLabel(private val text: String, private val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? =
        TextViews.text(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.body, c as g60, 0, 0, 65534)
}

/** A button's label in [color]. */
class TintedButtonLabel(private val text: String, private val color: Long, private val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Calls in this file that pass a colour as the third argument end with 65530, and those that
     * leave it 0L end with 65534; keep the two in step when changing either.
     */
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? =
        TextViews.text(text, null, color, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.body, c as g60, 0, 0, 65530)
}

/** The emoji button's label: the reaction the bot sends. */
class EmojiButtonLabel(private val viewModel: MainViewModel, private val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * rules() is read on every run; without an emoji rule the label shows "+".
     */
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? =
        TextViews.text(viewModel.rules().emoji ?: "+", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.body, c as g60, 0, 0, 65534)
}

/** The notes list's items: one NoteRow a note. */
class NoteListItems(private val state: ScreenState, private val now: Instant, private val viewModel: MainViewModel, private val kind: Byte) : j50 {
    /**
     * Adds one lazy item per note in state.notes order, newest first, and gives each row its
     * position as index.
     */
    override fun invoke(scope: Any?): Any? {
        state.notes.forEachIndexed { index, note ->
            (scope as LazyItems).item { _: Any?, c: Any?, _: Any? -> NoteRow(note, index, now, viewModel, c as g60, 0) }
        }
        return Unit
    }
}

/** A note row's tap opens its detail sheet; a long press does the same. */
class NoteClickAction(private val viewModel: MainViewModel, private val note: NoteItem, private val kind: Byte) : y40 {
    /**
     * The same object serves both tap and long press; setting selectedNote is all either one does.
     */
    override fun execute(): Any? {
        viewModel.selectedNote.value = note
        return Unit
    }
}

/** SIGN OUT. */
class SignOutAction(private val onSignOut: y40, private val kind: Byte) : y40 {
    override fun execute(): Any? = onSignOut.a()
}

/** The settings panel's buttons: 18 emoji, 19 SAVE + PUBLISH, 20 NWC CONNECTION, 21 REFRESH BALANCE, 22 STATS, 23 LOGS, 24 FOLLOW LISTS. */
class SettingsMenuAction(private val viewModel: MainViewModel, private val kind: Byte) : y40 {
    /**
     * Kinds 18, 20, 22, 23 and 24 map to dialog flags, 19 publishes, and any other kind, 21
     * included, falls through to the balance refresh.
     */
    override fun execute(): Any? {
        val open = when (kind.toInt()) {
            18 -> viewModel.emojiDialogOpen
            20 -> viewModel.walletDialogOpen
            22 -> viewModel.statsDialogOpen
            23 -> viewModel.logsDialogOpen
            24 -> viewModel.listsDialogOpen
            else -> null
        }
        if (open != null) {
            // A dialog opened from the settings sheet takes its place.
            viewModel.settingsOpen.value = false
            open.value = true
        } else if (kind.toInt() == 19) {
            // Publishing leaves settingsOpen as it is, unlike the dialog buttons.
            publishSettings(viewModel)
        } else {
            // The refresh runs on the view model's scope, so the click returns before any balance
            // arrives.
            viewModel.scope.launch { BotController.refreshBalance(viewModel.context) }
        }
        return Unit
    }
}

/** A rule field's change, stored when it parses: 1 note sats, 2 reply sats, 3 delay, 4 sats / day, 0 sats / person. */
class RuleFieldChange(private val viewModel: MainViewModel, private val kind: Byte) : j50 {
    /**
     * Trimmed text that isn't a whole number, such as "" or "1.5", saves nothing. The field can
     * therefore show text that the stored settings never took.
     */
    override fun invoke(text: Any?): Any? {
        val value = (text as String).trim().toLongOrNull() ?: return Unit
        // Storage.Settings.copy keeps every value whose mask bit is set.
        val keep = when (kind.toInt()) {
            1 -> 0x7e
            2 -> 0x7d
            3 -> 0x6f
            4 -> 0x7b
            else -> 0x77
        }
        // All five value slots get the same number, and the mask picks the one that lands. Bits 5
        // and 6 are set in every mask, so the two null arguments never replace anything.
        AppStorage.saveSettings(viewModel.context,
            Storage.Settings.copy(viewModel.rules(), value, value, value, value, value, null, null, keep))
        return Unit
    }
}

/** A field's onValueChange: the field's text, then the caller's handler. */
class FieldValueChange(private val onValueChange: j50, private val text: gf1, private val kind: Byte) : j50 {
    /** Kind 6: the Recomposer's effect-job completion handler (SwitchFunction case 7), compile-only. */
    constructor(recomposer: a31, cause: Throwable?, kind: Byte) : this(TODO() as j50, TODO() as gf1, kind)

    /**
     * The field text is written before the handler runs, so it changes even when the handler drops
     * the value, as RuleFieldChange does for non-numbers. The handler's result is returned.
     */
    override fun invoke(value: Any?): Any? {
        (text as nq0).value = value
        return onValueChange.invoke(value)
    }
}

/** START (the bot's foreground service) or STOP (its STOP action). */
class ConnectAction(private val viewModel: MainViewModel, private val state: ScreenState, private val kind: Byte) : y40 {
    override fun execute(): Any? {
        val context = viewModel.context
        val intent = Intent(context, ZapService::class.java)
        // running picks the direction: a running bot gets startService with the STOP action, and a
        // stopped one gets startForegroundService with no action.
        if (state.running) context.startService(intent.setAction("org.branonor.app.STOP")) else context.startForegroundService(intent)
        return Unit
    }
}

/**
 * MainScreen's start-up effect: while a note waits, [now] ticks each second so its WAIT badge
 * counts down. (The library's coroutine code names this suspend lambda's type as a continuation.)
 */
open class ky(
    private val viewModel: MainViewModel, private val appContext: Context, private val now: nq0,
    completion: Continuation<*>?, private val kind: Byte,
) : n50, Continuation<Any?> {
    override val context: kotlin.coroutines.CoroutineContext get() = kotlin.coroutines.EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {}

    /**
     * The loop never returns on its own; it ends only when the coroutine is cancelled at delay,
     * which stops the ticker when the effect leaves.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        while (true) {
            // now is written only while some note is WAIT; otherwise it keeps its last value.
            if (BotController.stateView.value.feed.any { it.status == FeedStatus.WAIT }) now.value = Instant.now()
            delay(1000L)
        }
    }
}

/** The chosen list's effect: while the bot is stopped, the status line shows it as cached. */
class SelectedListEffect(private val viewModel: MainViewModel, completion: Continuation<*>?, private val kind: Byte) : n50 {
    /**
     * Does nothing when no list is chosen.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val list = viewModel.selectedList() ?: return Unit
        // A chosen list of 40 members calls markCached with its name and 40.
        BotController.markCached(list.name, list.members.size)
        return Unit
    }
}

/** Restarts of the screen's composables: each calls its composable again with the changed flags moved on. */
class ButtonFieldRestart(private val first: Any?, private val second: Any?, private val third: Any?, private val changed: Int, private val kind: Byte) :
    Function2<Any?, Any?, Any?> {
    /**
     * Kind 3 reruns ActionButton and every other kind reruns LabeledField. The three stored values
     * are cast to match, so a kind that doesn't fit its values throws ClassCastException.
     */
    override fun invoke(composer: Any?, ch: Any?): Any? = if (kind.toInt() == 3) {
        ActionButton(first as String, second as uo0, third as y40, composer as g60, swapChangedBits(changed or 1))
    } else {
        LabeledField(first as String, second as String, third as j50, composer as g60, swapChangedBits(changed or 1))
    }
}

/**
 * Keeps every NotesPanel argument, so the panel reruns with the same now and modifier it last had.
 */
class NotesPanelRestart(
    private val state: ScreenState, private val viewModel: MainViewModel, private val now: Instant, private val modifier: uo0,
    private val clipboard: ck, private val uriHandler: j9, private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ch: Any?): Any? =
        NotesPanel(state, viewModel, now, modifier, clipboard, uriHandler, composer as g60, swapChangedBits(changed or 1))
}

/**
 * index is kept so the rerun row keeps its position in the list.
 */
class NoteRowRestart(private val note: NoteItem, private val index: Int, private val now: Instant, private val viewModel: MainViewModel, private val changed: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ch: Any?): Any? = NoteRow(note, index, now, viewModel, composer as g60, swapChangedBits(changed or 1))
}

/**
 * Reruns MainScreen with the same credentials and sign-out callback.
 */
class MainScreenRestart(private val credentials: Credentials, private val onSignOut: y40, private val changed: Int, private val kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ch: Any?): Any? = MainScreen(credentials, onSignOut, composer as g60, swapChangedBits(changed or 1))
}

/**
 * defaults passes through unchanged; only changed goes through swapChangedBits.
 */
class MenuItemRestart(private val text: String, private val color: Long, private val enabled: Boolean, private val onClick: y40, private val changed: Int, private val defaults: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ch: Any?): Any? =
        MenuItem(text, color, enabled, onClick, composer as g60, swapChangedBits(changed or 1), defaults)
}

/**
 * Reruns SettingsPanel; SettingsCardRestart below also carries a modifier.
 */
class SettingsPanelRestart(private val state: ScreenState, private val viewModel: MainViewModel, private val credentials: Credentials, private val onSignOut: y40, private val changed: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ch: Any?): Any? =
        SettingsPanel(state, viewModel, credentials, onSignOut, composer as g60, swapChangedBits(changed or 1))
}

class SettingsCardRestart(
    private val state: ScreenState, private val viewModel: MainViewModel, private val credentials: Credentials, private val onSignOut: y40,
    private val modifier: uo0, private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ch: Any?): Any? =
        SettingsCard(state, viewModel, credentials, onSignOut, modifier, composer as g60, swapChangedBits(changed or 1))
}

/**
 * Reruns SectionHeader with the same text.
 */
class SectionHeaderRestart(private val text: String, private val changed: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ch: Any?): Any? = SectionHeader(text, composer as g60, swapChangedBits(changed or 1))
}

/** A follow set's name, as the settings panel reads it. */
val FollowSet.title: String get() = name
