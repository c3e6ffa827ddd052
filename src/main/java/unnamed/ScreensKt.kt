/*
 * Draws a Compose screen that lists notes with timed status badges, a settings panel of rule
 * fields and menu buttons, a start/stop connect button and a stack of dialogs, and adds helpers
 * for timeouts, sorted search, text-field colors, character boundaries, cursor rects, ripple
 * radius, scroll modifiers and bit shuffling. MainScreen is the root: it caches a coroutine scope,
 * a MainViewModel built from the credentials, and a mutable holder seeded with Instant.now(), then
 * hands the view model to the layout lambda and opens dialogs from its state flags. Every
 * composable follows one shape: merge the incoming changed bits with composer checks into a dirty
 * value, either take the composer.Q() branch or emit content, then store a restart object in
 * scope.d when composer.r() returns a scope. Cached lambdas and objects live in composer slots and
 * are rebuilt only when their input bits change or the slot still holds the kn.a sentinel.
 */
@file:JvmName("ScreensKt")

package unnamed

import android.content.Context
import android.text.Spanned
import android.view.View
import android.view.ViewParent
import androidx.compose.foundation.layout.FillElement
import org.branonor.app.R
import java.text.BreakIterator
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs [block] under a timeout of [timeMillis]; returns null when the timeout fires
 * or when the timeout is not positive.
 */
suspend fun awaitDelay(timeMillis: Long, block: n50): Any? {
    // A zero or negative timeout returns null at once, so block is never started and no ql1 is
    // made.
    if (timeMillis <= 0L) return null
    // Holds the ql1 built inside the lambda, so the catch can tell this call's pl1 apart from one
    // thrown by a nested awaitDelay; it stays null if the lambda never ran.
    var timeout: ql1? = null
    try {
        // The lambda returns whatever startTimeout returns, so a result that is ready at once
        // comes back here directly and the caller does not suspend.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val coroutine = ql1(timeMillis, continuation)
            timeout = coroutine
            startTimeout(coroutine, block)
        }
    } catch (e: pl1) {
        // only our own timeout is swallowed, any other one goes on
        if (e.d !== timeout) {
            throw e
        }
        // Reaching here means this call's own timer fired, which is reported as a null result
        // instead of an exception.
        return null
    }
}

/**
 * Wraps ConnectionSurfaceContent(viewModel) in a surface filled with Palette.surface.
 */
fun ConnectionSurface(viewModel: MainViewModel, composer: g60, changed: Int) {
    composer.X(-275957327)
    // Only the low two bits are tested: (4 or changed) and 3 is never 2 unless changed supplies
    // bit 1, so the composer.Q() branch is reachable only when composer.f(viewModel) is false and
    // changed's low bits are 0 or 2, and composer.z() is true. Example: changed 0 with composer.f
    // false gives 2, a skip candidate.
    if ((((if (composer.f(viewModel)) 4 else 2) or changed) and 3) == 2 && composer.z()) {
        composer.Q()
    } else {
        eh1.a(null, null, Palette.surface, 0L, 0.0F, null, vs.L(-1769936906, ConnectionSurfaceContent(viewModel), composer), composer,
            12582912, 123)
    }
    // composer.r() may return null; then nothing is stored. Otherwise scope.d gets an object
    // holding the same viewModel and the original changed value, not the merged one.
    val scope = composer.r()
    if (scope != null) {
        scope.d = ConnectionSurfaceContent(viewModel, changed, 6.toByte())
    }
}

/**
 * Outlined button of fixed 2-dp shape and 1-dp Palette.border stroke whose label is built from
 * text.
 */
fun ActionButton(text: String, modifier: uo0, onClick: y40, composer: g60, changed: Int) {
    composer.X(398695366)
    // text adds no bits of its own; modifier adds 32 or 16 and onClick 256 or 128.
    val dirty = (if (composer.f(modifier)) 32 else 16) or changed or (if (composer.h(onClick)) 256 else 128)
    // The mask 0x93 covers bits 0, 1, 4 and 7 and the target 146 sets bits 1, 4 and 7. Because
    // text contributes nothing, bits 0 and 1 come only from changed, so with changed 0 the test
    // fails and the button is always emitted.
    if ((dirty and 0x93) == 146 && composer.z()) {
        composer.Q()
    } else {
        // The flag argument moves onClick's slot down: 256 shr 6 is 4, which lands in bits 1 to 3,
        // while modifier's 32 or 16 is kept in place by dirty and 0x70.
        cn0.h(
            onClick, modifier, false, x61.a(2.0F), null, vs.a(1.0F, Palette.border),
            androidx.compose.foundation.layout.b.a(1),
            vs.L(1051735956, ButtonLabel(text, 2.toByte()), composer), composer,
            ((dirty shr 6) and 0xe) or 0x30c00000 or (dirty and 0x70), 308,
        )
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = ButtonFieldRestart(text, modifier, onClick, changed, 3.toByte())
    }
}

/**
 * Shows the notes of state in a full-size box: an empty-state column with hints when there are
 * none, otherwise a list built from NoteListItems. clipboard and uriHandler are not read here
 * except for the restart object.
 */
fun NotesPanel(
    state: ScreenState,
    viewModel: MainViewModel,
    now: Instant,
    modifier: uo0,
    clipboard: ck,
    uriHandler: j9,
    composer: g60,
    changed: Int,
) {
    composer.X(-1034400070)
    // Slots: state 4/2, viewModel 32/16, now 256/128, modifier 2048/1024.
    val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.f(viewModel)) 32 else 16) or
        (if (composer.h(now)) 256 else 128) or (if (composer.f(modifier)) 2048 else 1024)
    // Mask 0x493 checks bits 0, 1, 4, 7 and 10; target 1170 is 0x492. Example: changed 0 with
    // every check false gives 2 or 16 or 128 or 1024, which is exactly 1170, so the body is
    // skipped if composer.z() is true.
    if ((dirty and 0x493) == 1170 && composer.z()) {
        composer.Q()
    } else {
        val boxModifier = androidx.compose.foundation.layout.c.c(modifier, 1.0F)
        val boxPolicy = nf.d(s2.e, false)
        // The hash, locals and materialized modifier are all captured before composer.Z() so they
        // describe the node being opened.
        val hashCode = composer.S.hashCode()
        val locals = composer.l()
        val materialized = fn0.n0(composer, boxModifier)
        val constructor = gn.b
        composer.Z()
        // composer.R picks between composer.k(constructor) and composer.j0(); the setters below
        // run in both cases.
        if (composer.R) {
            composer.k(constructor)
        } else {
            composer.j0()
        }
        val setMeasurePolicy = gn.e
        h31.m(setMeasurePolicy, composer, boxPolicy)
        val setLocals = gn.d
        h31.m(setLocals, composer, locals)
        val setHash = gn.f
        // The hash setter runs only when composer.R is true or the value from composer.K() differs
        // from hashCode; an equal stored hash skips the write.
        if (composer.R || !rc0.x(composer.K(), hashCode)) {
            w9.p(hashCode, composer, hashCode, setHash)
        }
        val setModifier = gn.c
        h31.m(setModifier, composer, materialized)
        // Empty list branch: a padded, full-size column with two muted lines. It opens with
        // V(1560925569) and the other branch with V(1561566184), so the two branches never share a
        // group key.
        if (state.notes.isEmpty()) {
            composer.V(1560925569)
            val columnModifier = androidx.compose.foundation.layout.b.d(androidx.compose.foundation.layout.c.c, 24.0F)
            val columnPolicy = cl.a(fn0.c, s2.q, composer, 54)
            val columnHash = composer.S.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = fn0.n0(composer, columnModifier)
            composer.Z()
            if (composer.R) {
                composer.k(constructor)
            } else {
                composer.j0()
            }
            h31.m(setMeasurePolicy, composer, columnPolicy)
            h31.m(setLocals, composer, columnLocals)
            if (composer.R || !rc0.x(composer.K(), columnHash)) {
                w9.p(columnHash, composer, columnHash, setHash)
            }
            h31.m(setModifier, composer, columnMaterialized)
            val titleStyle = TextStyles.title
            val muted = Palette.muted
            mk1.b("no notes yet", null, muted, 0L, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 65530)
            r11.b(composer, androidx.compose.foundation.layout.c.d(ro0.a, 6.0F))
            // The hint depends only on state.running: running shows the listening text, otherwise
            // the START prompt.
            mk1.b(
                if (state.running) {
                    "listening — new notes from the list land here, then wait out the delay"
                } else "choose a list, then press START",
                null, muted, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.caption, composer, 0, 0, 65530,
            )
            // The two closing calls run in reverse of the openings: p(true) after the column's
            // Z(), then p(false) after V(1560925569).
            composer.p(true)
            composer.p(false)
        } else {
            composer.V(1561566184)
            val fill: FillElement = androidx.compose.foundation.layout.c.c
            // Both `or` operators on Boolean evaluate both sides, so composer.h(now) is called
            // every time; only the inner `||` short-circuits, skipping composer.h(state) when the
            // state slot already reads 4. A viewModel slot reading 32 also forces a rebuild.
            val itemsChanged = ((dirty and 0xe) == 4 || composer.h(state)) or composer.h(now) or
                ((dirty and 0x70) == 32)
            var items = composer.K()
            // kn.a marks a slot that was never filled, so the first pass always builds the items
            // lambda.
            if (itemsChanged || items === kn.a) {
                items = NoteListItems(state, now, viewModel, 3.toByte())
                composer.g0(items)
            }
            cn0.f(fill, null, null, null, null, null, false, items as j50, composer, 6)
            composer.p(false)
        }
        // Closes the outer box opened at composer.Z() above, after either branch has closed its
        // own group.
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = NotesPanelRestart(state, viewModel, now, modifier, clipboard, uriHandler, changed)
    }
}

/**
 * One note card: a header row with created time, status badge and author, then two-line content
 * and a one-line footer, with click and long-click handlers.
 */
fun NoteRow(note: NoteItem, index: Int, now: Instant, viewModel: MainViewModel, composer: g60, changed: Int) {
    composer.X(816497202)
    // A slot is asked of the composer only when changed leaves it empty. Example: changed 0x30
    // already fills index's slot, so composer.d(index) is not called and those bits pass through.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.h(note)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.d(index)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(now)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(viewModel)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && composer.z()) {
        composer.Q()
    } else {
        // The formatter is built only while the slot holds kn.a, so the system zone captured on
        // the first pass stays in use for later passes.
        var cachedFormatter = composer.K()
        val empty = kn.a
        if (cachedFormatter === empty) {
            cachedFormatter = DateTimeFormatter.ofPattern("dd MMM HH:mm").withZone(ZoneId.systemDefault())
            composer.g0(cachedFormatter)
        }
        val formatter = cachedFormatter as DateTimeFormatter
        val status = note.status
        val id = note.id
        // The badge is picked by ordinal, 0 to 4, and carries its text plus a wrapped color.
        val badge: Pair = when (status.ordinal) {
            0 -> {
                // Seconds left until dueAt; a past due time clamps to 0. Example: dueAt 5 s ago
                // gives -5 and the text uses "0"; 42 s ahead uses "42", both passed through gg1.N
                // with 3 and ' '.
                val seconds = Duration.between(now, note.dueAt).seconds
                val text = w9.k("WAIT ", gg1.N((if (seconds < 0L) 0L else seconds).toString(), 3, ' '), "s")
                Pair(text, qk(Palette.warning))
            }

            1 -> Pair("REACT", qk(Palette.accent))
            2 -> {
                val sats = note.zapSats
                // Example: zapSats 21 gives "ZAP 21sat"; 0 or less gives plain "ZAP".
                val text = if (sats > 0L) "ZAP " + sats + "sat" else "ZAP"
                Pair(text, qk(Palette.accent))
            }

            3 -> Pair("SKIP", qk(Palette.muted))
            4 -> Pair("FAILED", qk(Palette.error))
            else -> {
                // Any other ordinal calls og1.b() and returns early, which also skips the scope
                // registration at the end.
                og1.b()
                return
            }
        }
        val label = badge.first as String
        val labelColor = (badge.second as qk).a
        val warning = note.warning
        // A warning takes precedence over info in the footer text; both null leaves the footer
        // without an extra part.
        val extra = warning ?: note.info
        // Footer color order: FAILED status is red first, then any warning, otherwise muted.
        val footerColor = if (note.status == Kind.FAILED) {
            Palette.error
        } else if (warning != null) {
            Palette.warning
        } else Palette.muted
        // Footer shape: "id " + gg1.W(id, 10) + "… · njump.me/" + gg1.W(id, 8), then " · reply"
        // for replies and " · " plus the extra text when present.
        val builder = StringBuilder("id ")
        builder.append(gg1.W(id, 10))
        builder.append("… · njump.me/")
        builder.append(gg1.W(id, 8))
        if (note.isReply) {
            builder.append(" · reply")
        }
        if (extra != null) {
            builder.append(" · ")
            builder.append(extra)
        }
        val footer = builder.toString()
        val modifierCompanion = ro0.a
        // Rows alternate by index parity: indexes 0 and 2 use Palette.background, 1 and 3 use
        // Palette.backgroundAlt.
        val rowBackground = androidx.compose.foundation.a.a(
            androidx.compose.foundation.layout.c.c(modifierCompanion, 1.0F),
            if (index % 2 == 0) Palette.background else Palette.backgroundAlt, cn0.h,
        )
        // The viewModel slot reads 2048 when it changed; either that or composer.h(note) rebuilds
        // each handler.
        val viewModelBits = dirty and 0x1c00
        val clickChanged = (viewModelBits == 2048) or composer.h(note)
        var cachedClick = composer.K()
        if (clickChanged || cachedClick === empty) {
            // The click and long-click handlers are distinct NoteClickAction objects built with
            // bytes 1 and 2, each cached in its own slot.
            cachedClick = NoteClickAction(viewModel, note, 1.toByte())
            composer.g0(cachedClick)
        }
        val onClick = cachedClick as y40
        val longClickChanged = (viewModelBits == 2048) or composer.h(note)
        var cachedLongClick = composer.K()
        if (longClickChanged || cachedLongClick === empty) {
            cachedLongClick = NoteClickAction(viewModel, note, 2.toByte())
            composer.g0(cachedLongClick)
        }
        val onLongClick = cachedLongClick as y40
        // The background is applied before the clickable part and the 14 and 9 padding is applied
        // last.
        val cardModifier = androidx.compose.foundation.layout.b.e(
            fn0.P(rowBackground, androidx.compose.foundation.c(onClick, onLongClick)), 14.0F, 9.0F,
        )
        val columnPolicy = cl.a(fn0.b, s2.p, composer, 0)
        val hashCode = composer.S.hashCode()
        val locals = composer.l()
        val materialized = fn0.n0(composer, cardModifier)
        val constructor = gn.b
        composer.Z()
        if (composer.R) {
            composer.k(constructor)
        } else {
            composer.j0()
        }
        val setMeasurePolicy = gn.e
        h31.m(setMeasurePolicy, composer, columnPolicy)
        val setLocals = gn.d
        h31.m(setLocals, composer, locals)
        val setHash = gn.f
        if (composer.R || !rc0.x(composer.K(), hashCode)) {
            w9.p(hashCode, composer, hashCode, setHash)
        }
        val setModifier = gn.c
        h31.m(setModifier, composer, materialized)
        // Header row nested inside the column, emitted with the same open, set and close sequence
        // as the column.
        val rowPolicy = d71.a(fn0.a_2, s2.o, composer, 48)
        val rowHash = composer.S.hashCode()
        val rowLocals = composer.l()
        val rowMaterialized = fn0.n0(composer, modifierCompanion)
        composer.Z()
        if (composer.R) {
            composer.k(constructor)
        } else {
            composer.j0()
        }
        h31.m(setMeasurePolicy, composer, rowPolicy)
        h31.m(setLocals, composer, rowLocals)
        if (composer.R || !rc0.x(composer.K(), rowHash)) {
            w9.p(rowHash, composer, rowHash, setHash)
        }
        h31.m(setModifier, composer, rowMaterialized)
        val created = formatter.format(note.createdAt)
        val captionStyle = TextStyles.caption
        mk1.b(created, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65534)
        r11.b(composer, androidx.compose.foundation.layout.c.j(8.0F))
        // The badge text reuses the title style with its size replaced by 11 sp and takes the
        // badge color.
        mk1.b(
            label, null, labelColor, 0L, 0L, 0L, 0, false, 0, 0,
            cl1.a(TextStyles.title, 0L, TextUnits.sp(11), null, null, 0L, 0L, null, 16777213), composer, 0, 0, 65530,
        )
        r11.b(composer, androidx.compose.foundation.layout.c.j(8.0F))
        val author = Profiles.displayName(note.authorPubkey)
        mk1.b(author, f71.a(1.0F), Palette.accent, 0L, 0L, 0L, 2, false, 1, 0, captionStyle, composer, 0, 3120, 55288)
        // Closes the header row; the column stays open for the content and footer lines.
        composer.p(true)
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 2.0F))
        val content = note.content
        // When gg1.J(content) is true the card shows "(no text)" instead of the content.
        val text = if (gg1.J(content)) "(no text)" else content
        mk1.b(text, null, Palette.text, 0L, 0L, 0L, 2, false, 2, 0, TextStyles.body, composer, 0, 3120, 55290)
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 2.0F))
        mk1.b(footer, null, footerColor, 0L, 0L, 0L, 2, false, 1, 0, captionStyle, composer, 0, 3120, 55290)
        // Closes the card column; the divider is emitted after it, outside the clickable area.
        composer.p(true)
        rc0.m(null, 0.0F, qk.b(0.35F, Palette.border), composer, 0, 3)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = NoteRowRestart(note, index, now, viewModel, changed)
    }
}

/**
 * Surface filled with Palette.surface around ActivityCardContent(state, viewModel).
 */
fun ActivityCard(state: ScreenState, viewModel: MainViewModel, expanded: Boolean, composer: g60, changed: Int) {
    composer.X(-554699738)
    // expanded adds no bits here. Mask 0x13 checks bits 0, 1 and 4 against 18; example: changed 0
    // with both checks false gives 2 or 16, which is 18.
    if (((changed or (if (composer.h(state)) 4 else 2) or (if (composer.f(viewModel)) 32 else 16)) and 0x13) == 18 &&
        composer.z()
    ) {
        composer.Q()
    } else {
        eh1.a(null, null, Palette.surface, 0L, 0.0F, null, vs.L(483237441, ActivityCardContent(state, viewModel), composer), composer,
            12582912, 123)
    }
    val scope = composer.r()
    if (scope != null) {
        // The restart object carries expanded even though the body never reads it, so the same
        // value comes back on the next call.
        scope.d = ActivityIndicatorContent(state, viewModel, expanded, changed, 2.toByte())
    }
}

/**
 * Like ActivityCard, but expanded is both checked and given to the content lambda, and the surface
 * gets a zero-width border.
 */
fun ActivityIndicator(state: ScreenState, viewModel: MainViewModel, expanded: Boolean, composer: g60, changed: Int) {
    composer.X(1592958708)
    // Slots: state 4/2, viewModel 32/16, expanded 256/128; mask 0x93 against 146 requires bit 1
    // and the 16 and 128 bits.
    if (((changed or (if (composer.h(state)) 4 else 2) or (if (composer.f(viewModel)) 32 else 16) or
            (if (composer.g(expanded)) 256 else 128)) and 0x93) == 146 && composer.z()
    ) {
        composer.Q()
    } else {
        eh1.a(
            null, null, Palette.surface, 0L, 0.0F, vs.a(0.0F, qk.f),
            vs.L(-1664071409, ActivityIndicatorContent(expanded, state, viewModel), composer), composer, 14155776, 59,
        )
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = ActivityIndicatorContent(state, viewModel, expanded, changed, 1.toByte())
    }
}

/**
 * Root of the screen: sets up the view model and timers, lays out the main content, then emits
 * each open dialog.
 */
fun MainScreen(credentials: Credentials, onSignOut: y40, composer: g60, changed: Int) {
    composer.X(-916502026)
    // Slots: credentials 4/2 and onSignOut 32/16.
    val dirty = (if (composer.f(credentials)) 4 else 2) or changed or (if (composer.h(onSignOut)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.z()) {
        composer.Q()
    } else {
        val context = composer.j(f6.b) as Context
        // The coroutine scope is made once, while the slot holds kn.a, and kept inside a holder
        // object, so every later pass and every rebuilt MainViewModel share it.
        var cachedScope = composer.K()
        val empty = kn.a
        if (cachedScope === empty) {
            val coroutineScope = rc0.K(composer)
            val holder = CompositionScopedCoroutineScopeCanceller(coroutineScope)
            composer.g0(holder)
            cachedScope = holder
        }
        val coroutineScope = (cachedScope as CompositionScopedCoroutineScopeCanceller).coroutineScope
        val profiles = u21.a(Profiles.updates, composer)
        // A credentials slot reading 4 builds a new MainViewModel on the same coroutine scope;
        // otherwise the cached one is reused.
        val credentialsChanged = (dirty and 0xe) == 4
        var cachedViewModel = composer.K()
        if (credentialsChanged || cachedViewModel === empty) {
            cachedViewModel = MainViewModel(context, credentials, coroutineScope)
            composer.g0(cachedViewModel)
        }
        val viewModel = cachedViewModel as MainViewModel
        val uriHandler = composer.j(go.p) as j9
        val clipboard = composer.j(go.d) as ck
        // The holder is seeded with Instant.now() once and never rebuilt here; the same holder
        // goes to the start effect and the layout lambda.
        var cachedNow = composer.K()
        if (cachedNow === empty) {
            cachedNow = d31.k(Instant.now())
            composer.g0(cachedNow)
        }
        val now = cachedNow as nq0
        // The start effect object is rebuilt when composer.f(viewModel) or composer.h(context) is
        // true, and is passed to rc0.n with Unit as its key argument.
        val startChanged = composer.f(viewModel) or composer.h(context)
        var startEffect = composer.K()
        if (startChanged || startEffect === empty) {
            startEffect = ky(viewModel, context, now, null, 3.toByte())
            composer.g0(startEffect)
        }
        rc0.n(startEffect as n50, composer, Unit)
        // listKey is read on every pass and passed as the key to the list effect, unlike the Unit
        // key of the start effect.
        val listKey = viewModel.listKey.value
        val listChanged = composer.f(viewModel)
        var listEffect = composer.K()
        if (listChanged || listEffect === empty) {
            listEffect = SelectedListEffect(viewModel, null, 28.toByte())
            composer.g0(listEffect)
        }
        rc0.n(listEffect as n50, composer, listKey)
        // The main layout fills the screen on Palette.background; its lambda captures view model,
        // clipboard, URI handler, profiles, credentials, onSignOut and now.
        qc0.a(
            androidx.compose.foundation.a.a(androidx.compose.foundation.layout.c.c, Palette.background, cn0.h), null,
            vs.L(2053881292, MainScreenLayout(viewModel, clipboard, uriHandler, profiles, credentials, onSignOut, now), composer),
            composer, 3072,
        )
        // Each dialog uses a different V key per branch and a p(false) after it, so showing or
        // hiding one dialog does not shift the groups of the ones after it. Dialogs are emitted in
        // fixed order: wallet, stats, logs, lists, emoji, pending action, settings, note detail.
        if (viewModel.walletDialogOpen.value) {
            composer.V(-290089656)
            Dialogs.WalletDialog(viewModel, composer, 0)
        } else {
            composer.V(-402827444)
        }
        composer.p(false)
        if (viewModel.statsDialogOpen.value) {
            composer.V(-290088248)
            Dialogs.StatsDialog(viewModel, composer, 0)
        } else {
            composer.V(-402783796)
        }
        composer.p(false)
        if (viewModel.logsDialogOpen.value) {
            composer.V(-290086807)
            Dialogs.LogsDialog(viewModel, composer, 0)
        } else {
            composer.V(-402738164)
        }
        composer.p(false)
        if (viewModel.listsDialogOpen.value) {
            composer.V(-290085368)
            Dialogs.ListsDialog(viewModel, composer, 0)
        } else {
            composer.V(-402694516)
        }
        composer.p(false)
        if (viewModel.emojiDialogOpen.value) {
            composer.V(-290083993)
            Dialogs.EmojiDialog(viewModel, composer, 0)
        } else {
            composer.V(-402652852)
        }
        composer.p(false)
        // pendingAction is passed to its dialog as the non-null value read here.
        val pending = viewModel.pendingAction.value
        if (pending == null) {
            composer.V(-402630998)
        } else {
            composer.V(-402630997)
            Dialogs.PendingActionDialog(viewModel, pending, composer, 0)
        }
        composer.p(false)
        if (viewModel.settingsOpen.value) {
            composer.V(-290080902)
            // Shifting dirty left by 3 moves credentials' slot from bits 1 to 3 to bits 4 to 6 and
            // onSignOut's from bits 4 to 6 to bits 7 to 9. Example: credentials 4 becomes 32 and
            // onSignOut 32 becomes 256, matching the second and third parameter slots of
            // SettingsSheet.
            Dialogs.SettingsSheet(viewModel, credentials, onSignOut, composer, (dirty shl 3) and 0x3f0)
        } else {
            composer.V(-402538772)
        }
        composer.p(false)
        val selected = viewModel.selectedNote.value
        if (selected == null) {
            composer.V(-402514531)
            composer.p(false)
        } else {
            composer.V(-402514530)
            Dialogs.NoteDetailDialog(viewModel, selected, clipboard, uriHandler, composer, 0)
            composer.p(false)
        }
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = MainScreenRestart(credentials, onSignOut, changed, 3.toByte())
    }
}

/**
 * Full-width outlined menu button. defaults bit 2 replaces color with Palette.accent and bit 4
 * forces enabled to true, so callers passing 6, as SettingsPanel does, get an accent,
 * always-enabled button whatever color and enabled say.
 */
fun MenuItem(
    text: String,
    color: Long,
    enabled: Boolean,
    onClick: y40,
    composer: g60,
    changed: Int,
    defaults: Int,
) {
    var tint = color
    var isEnabled = enabled
    composer.X(-1871910819)
    // text is checked only when changed leaves its slot empty; color is checked with composer.e
    // only when its default bit is clear, else its slot reads 16.
    val dirtyText = (if ((changed and 6) == 0) changed or (if (composer.f(text)) 4 else 2) else changed) or
        (if ((defaults and 2) == 0 && composer.e(tint)) 32 else 16)
    val enabledDefault = defaults and 4
    // A defaulted enabled marks its slot with 0x180 and composer.g is never called for it.
    val dirtyEnabled = if (enabledDefault != 0) {
        dirtyText or 0x180
    } else {
        dirtyText or (if (composer.g(isEnabled)) 256 else 128)
    }
    var dirty = dirtyEnabled or (if (composer.h(onClick)) 2048 else 1024)
    if ((dirty and 0x493) == 1170 && composer.z()) {
        composer.Q()
    } else {
        composer.S()
        // Between composer.S() and composer.q(): with changed bit 0 set and composer.x() false,
        // the given values stand and only the color slot bits are cleared; otherwise the defaults
        // are applied to tint and isEnabled.
        if ((changed and 1) != 0 && !composer.x()) {
            composer.Q()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
        } else {
            if ((defaults and 2) != 0) {
                tint = Palette.accent
                dirty = dirty and 0x70.inv()
            }
            if (enabledDefault != 0) {
                isEnabled = true
            }
        }
        composer.q()
        val fillWidth = androidx.compose.foundation.layout.c.c(ro0.a, 1.0F)
        val shape = x61.a(2.0F)
        val border = Palette.border
        // A disabled button draws its border with qk.b(0.4F, border) instead of border itself.
        cn0.h(
            onClick, fillWidth, isEnabled, shape, null,
            vs.a(1.0F, if (!isEnabled) qk.b(0.4F, border) else border),
            androidx.compose.foundation.layout.b.a(1),
            vs.L(-1365129045, TintedButtonLabel(text, tint, 3.toByte()), composer), composer,
            ((dirty shr 9) and 0xe) or 0x30c00030 or (dirty and 0x380), 304,
        )
    }
    val scope = composer.r()
    if (scope != null) {
        // The restart object stores the resolved tint and isEnabled together with the original
        // defaults, so a later call applies the same defaults again.
        scope.d = MenuItemRestart(text, tint, isEnabled, onClick, changed, defaults)
    }
}

/**
 * Settings content in section order SIGNER, WALLET, HISTORY, DIAGNOSTICS, LISTS and RULES, then an
 * emoji row and a publish button.
 */
fun SettingsPanel(
    state: ScreenState,
    viewModel: MainViewModel,
    credentials: Credentials,
    onSignOut: y40,
    composer: g60,
    changed: Int,
) {
    // publishing is read before composer.X(822062940) and used twice below: once for the label and
    // once for enabling the button.
    val publishing = viewModel.publishing
    composer.X(822062940)
    val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.f(viewModel)) 32 else 16) or
        (if (composer.f(credentials)) 256 else 128) or (if (composer.h(onSignOut)) 2048 else 1024)
    if ((dirty and 0x493) == 1170 && composer.z()) {
        composer.Q()
    } else {
        SectionHeader("SIGNER", composer, 6)
        val bodyStyle = TextStyles.body
        mk1.b("amber (nip-55)", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65534)
        // Example shape: gg1.W(pubkey, 12), then "… · ", then the signer value.
        val signerLine = w9.k(gg1.W(credentials.pubkey, 12), "… · ", credentials.signer)
        val captionStyle = TextStyles.caption
        mk1.b(signerLine, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65534)
        val modifierCompanion = ro0.a
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 4.0F))
        // Only an onSignOut slot reading 2048 rebuilds the sign-out action; viewModel changes do
        // not.
        val signOutChanged = (dirty and 0x1c00) == 2048
        var signOut = composer.K()
        val empty = kn.a
        if (signOutChanged || signOut === empty) {
            signOut = SignOutAction(onSignOut, 2.toByte())
            composer.g0(signOut)
        }
        MenuItem("SIGN OUT", 0L, false, signOut as y40, composer, 6, 6)
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 12.0F))
        SectionHeader("WALLET", composer, 6)
        mk1.b(walletLabel(state), null, Palette.muted, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530)
        // Every view-model action below is rebuilt when the viewModel slot reads 32; each
        // SettingsMenuAction gets a distinct byte from 18 to 24 and keeps its own slot.
        val viewModelChanged = (dirty and 0x70) == 32
        var openWallet = composer.K()
        if (viewModelChanged || openWallet === empty) {
            openWallet = SettingsMenuAction(viewModel, 20.toByte())
            composer.g0(openWallet)
        }
        MenuItem("NWC CONNECTION", 0L, false, openWallet as y40, composer, 6, 6)
        var refreshBalance = composer.K()
        if (viewModelChanged || refreshBalance === empty) {
            refreshBalance = SettingsMenuAction(viewModel, 21.toByte())
            composer.g0(refreshBalance)
        }
        MenuItem("REFRESH BALANCE", 0L, false, refreshBalance as y40, composer, 6, 6)
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 12.0F))
        SectionHeader("HISTORY", composer, 6)
        var openStats = composer.K()
        if (viewModelChanged || openStats === empty) {
            openStats = SettingsMenuAction(viewModel, 22.toByte())
            composer.g0(openStats)
        }
        MenuItem("STATS", 0L, false, openStats as y40, composer, 6, 6)
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 12.0F))
        SectionHeader("DIAGNOSTICS", composer, 6)
        var openLogs = composer.K()
        if (viewModelChanged || openLogs === empty) {
            openLogs = SettingsMenuAction(viewModel, 23.toByte())
            composer.g0(openLogs)
        }
        MenuItem("LOGS", 0L, false, openLogs as y40, composer, 6, 6)
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 12.0F))
        SectionHeader("LISTS", composer, 6)
        val list = viewModel.selectedList()
        // Example: a list titled "friends" with 12 members shows "friends · 12 members"; when
        // gg1.J(title) is true the name is gg1.W(list.id, 8).
        val listLine = if (list != null) {
            val title = list.title
            val name = if (gg1.J(title)) gg1.W(list.id, 8) else title
            val size = list.members.size
            "$name · $size members"
        } else {
            "no list selected"
        }
        mk1.b(listLine, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65534)
        var openLists = composer.K()
        if (viewModelChanged || openLists === empty) {
            openLists = SettingsMenuAction(viewModel, 24.toByte())
            composer.g0(openLists)
        }
        MenuItem("FOLLOW LISTS", 0L, false, openLists as y40, composer, 6, 6)
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 12.0F))
        SectionHeader("RULES", composer, 6)
        // Each rule field shows the current rule number as text and gets a RuleFieldChange with
        // its own byte; the per-person field uses byte 0 and note sats uses 1.
        val noteSats = viewModel.rules().noteSats.toString()
        var onNoteSats = composer.K()
        if (viewModelChanged || onNoteSats === empty) {
            onNoteSats = RuleFieldChange(viewModel, 1.toByte())
            composer.g0(onNoteSats)
        }
        LabeledField("note sats", noteSats, onNoteSats as j50, composer, 6)
        val replySats = viewModel.rules().replySats.toString()
        var onReplySats = composer.K()
        if (viewModelChanged || onReplySats === empty) {
            onReplySats = RuleFieldChange(viewModel, 2.toByte())
            composer.g0(onReplySats)
        }
        LabeledField("reply sats", replySats, onReplySats as j50, composer, 6)
        val delay = viewModel.rules().delaySeconds.toString()
        var onDelay = composer.K()
        if (viewModelChanged || onDelay === empty) {
            onDelay = RuleFieldChange(viewModel, 3.toByte())
            composer.g0(onDelay)
        }
        LabeledField("delay (sec)", delay, onDelay as j50, composer, 6)
        val dailyLimit = viewModel.rules().dailyLimit.toString()
        var onDailyLimit = composer.K()
        if (viewModelChanged || onDailyLimit === empty) {
            onDailyLimit = RuleFieldChange(viewModel, 4.toByte())
            composer.g0(onDailyLimit)
        }
        LabeledField("sats / day", dailyLimit, onDailyLimit as j50, composer, 6)
        val perPersonLimit = viewModel.rules().perPersonLimit.toString()
        var onPerPersonLimit = composer.K()
        if (viewModelChanged || onPerPersonLimit === empty) {
            onPerPersonLimit = RuleFieldChange(viewModel, 0.toByte())
            composer.g0(onPerPersonLimit)
        }
        LabeledField("sats / person", perPersonLimit, onPerPersonLimit as j50, composer, 6)
        // Full-width row with 4 padding for the emoji label and its button.
        val rowModifier = androidx.compose.foundation.layout.b.g(
            androidx.compose.foundation.layout.c.c(modifierCompanion, 1.0F), 0.0F, 4.0F, 0.0F, 13,
        )
        val rowPolicy = d71.a(fn0.a_2, s2.o, composer, 48)
        val hashCode = composer.S.hashCode()
        val locals = composer.l()
        val materialized = fn0.n0(composer, rowModifier)
        val constructor = gn.b
        composer.Z()
        if (composer.R) {
            composer.k(constructor)
        } else {
            composer.j0()
        }
        h31.m(gn.e, composer, rowPolicy)
        h31.m(gn.d, composer, locals)
        val setHash = gn.f
        if (composer.R || !rc0.x(composer.K(), hashCode)) {
            w9.p(hashCode, composer, hashCode, setHash)
        }
        h31.m(gn.c, composer, materialized)
        mk1.b("emoji", f71.a(1.0F), 0L, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65532)
        var openEmoji = composer.K()
        if (viewModelChanged || openEmoji === empty) {
            openEmoji = SettingsMenuAction(viewModel, 18.toByte())
            composer.g0(openEmoji)
        }
        val emojiClick = openEmoji as y40
        val shape = x61.a(2.0F)
        val border = Palette.border
        cn0.h(
            emojiClick, null, false, shape, null, vs.a(1.0F, border), null,
            vs.L(1818259014, EmojiButtonLabel(viewModel, 4.toByte()), composer), composer, 805306368, 438,
        )
        composer.p(true)
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 8.0F))
        // While publishing, the button reads "PUBLISHING…" and is disabled; defaults 0 keeps the
        // warning color and this enabled value instead of MenuItem's defaults.
        val publishLabel = if (publishing.value) "PUBLISHING…" else "SAVE + PUBLISH"
        val warning = Palette.warning
        val canPublish = !publishing.value
        var publish = composer.K()
        if (viewModelChanged || publish === empty) {
            publish = SettingsMenuAction(viewModel, 19.toByte())
            composer.g0(publish)
        }
        MenuItem(publishLabel, warning, canPublish, publish as y40, composer, 0, 0)
        r11.b(composer, androidx.compose.foundation.layout.c.d(modifierCompanion, 14.0F))
        mk1.b("no keys here: Amber signs, the wallet pays.", null, border, 0L, 0L, 0L, 0, false, 0, 0, captionStyle,
            composer, 6, 0, 65530)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = SettingsPanelRestart(state, viewModel, credentials, onSignOut, changed)
    }
}

/**
 * Padded surface column that hosts SettingsPanel on top of the given modifier.
 */
fun SettingsCard(
    state: ScreenState,
    viewModel: MainViewModel,
    credentials: Credentials,
    onSignOut: y40,
    modifier: uo0,
    composer: g60,
    changed: Int,
) {
    composer.X(-618529674)
    val dirty = (if (composer.h(state)) 4 else 2) or changed or (if (composer.f(viewModel)) 32 else 16) or
        (if (composer.f(credentials)) 256 else 128) or (if (composer.h(onSignOut)) 2048 else 1024)
    // Mask 0x2493 includes bit 13, which no check here sets because modifier is never checked.
    // Example: changed 0 with all checks false gives 0x492, and 0x492 and 0x2493 is 0x492, not
    // 9362, so the body runs unless changed supplies 0x2000.
    if ((dirty and 0x2493) == 9362 && composer.z()) {
        composer.Q()
    } else {
        val columnModifier = androidx.compose.foundation.layout.b.e(
            r21.l(androidx.compose.foundation.a.a(modifier, Palette.surface, cn0.h), r21.h(composer)), 14.0F, 12.0F,
        )
        // The column arrangement comes from fb(6.0F, hb.f).
        val columnPolicy = cl.a(fb(6.0F, hb.f), s2.p, composer, 6)
        val hashCode = composer.S.hashCode()
        val locals = composer.l()
        val materialized = fn0.n0(composer, columnModifier)
        val constructor = gn.b
        composer.Z()
        if (composer.R) {
            composer.k(constructor)
        } else {
            composer.j0()
        }
        h31.m(gn.e, composer, columnPolicy)
        h31.m(gn.d, composer, locals)
        val setHash = gn.f
        if (composer.R || !rc0.x(composer.K(), hashCode)) {
            w9.p(hashCode, composer, hashCode, setHash)
        }
        h31.m(gn.c, composer, materialized)
        // The four slots of dirty are forwarded unchanged, in the same positions as
        // SettingsPanel's parameters, with 8 added on top.
        SettingsPanel(
            state, viewModel, credentials, onSignOut, composer,
            8 or (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00),
        )
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = SettingsCardRestart(state, viewModel, credentials, onSignOut, modifier, changed)
    }
}

/**
 * Label and numeric text field in a row; typed text is kept in a composer-held state and forwarded
 * to onValueChange.
 */
fun LabeledField(label: String, value: String, onValueChange: j50, composer: g60, changed: Int) {
    composer.X(1821489378)
    // label adds no bits; value adds 32 or 16 and onValueChange 256 or 128.
    val dirty = changed or (if (composer.f(value)) 32 else 16) or (if (composer.h(onValueChange)) 256 else 128)
    if ((dirty and 0x93) == 146 && composer.z()) {
        composer.Q()
    } else {
        var cachedText = composer.K()
        val empty = kn.a
        // The text state is seeded from value only while the slot holds kn.a, so a later different
        // value does not reset what the field shows.
        if (cachedText === empty) {
            cachedText = d31.k(value)
            composer.g0(cachedText)
        }
        val text: gf1 = cachedText as nq0
        val modifierCompanion = ro0.a
        val rowModifier = androidx.compose.foundation.layout.b.f(
            androidx.compose.foundation.layout.c.c(modifierCompanion, 1.0F), 0.0F, 2.0F, 1,
        )
        val rowPolicy = d71.a(fn0.a_2, s2.o, composer, 48)
        val hashCode = composer.S.hashCode()
        val locals = composer.l()
        val materialized = fn0.n0(composer, rowModifier)
        val constructor = gn.b
        composer.Z()
        if (composer.R) {
            composer.k(constructor)
        } else {
            composer.j0()
        }
        h31.m(gn.e, composer, rowPolicy)
        h31.m(gn.d, composer, locals)
        val setHash = gn.f
        if (composer.R || !rc0.x(composer.K(), hashCode)) {
            w9.p(hashCode, composer, hashCode, setHash)
        }
        h31.m(gn.c, composer, materialized)
        val bodyStyle = TextStyles.body
        mk1.b(label, f71.a(1.0F), 0L, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65532)
        val current = text.value as String
        val fieldModifier = androidx.compose.foundation.layout.c.k(modifierCompanion, 96.0F, 130.0F)
        val keyboardOptions = KeyboardConfig(3, 123)
        val shape = x61.a(2.0F)
        val colors = textFieldColors(composer)
        // The change handler is rebuilt when composer.f(text) is true or the onValueChange slot
        // reads 256.
        val changeChanged = composer.f(text) or ((dirty and 0x380) == 256)
        var onChange = composer.K()
        if (changeChanged || onChange === empty) {
            onChange = FieldValueChange(onValueChange, text, 10.toByte())
            composer.g0(onChange)
        }
        aw0.a(current, onChange as j50, fieldModifier, false, bodyStyle, null, null, keyboardOptions, null, true, 0, 0,
            shape, colors, composer, 384, 12779520, 1933272)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        // Shares ButtonFieldRestart with ActionButton; byte 4 is used here and byte 3 there.
        scope.d = ButtonFieldRestart(label, value, onValueChange, changed, 4.toByte())
    }
}

/**
 * Section title drawn in the section style with a "── " prefix.
 */
fun SectionHeader(text: String, composer: g60, changed: Int) {
    composer.X(1325103847)
    // Only changed is tested, since text is never checked. Example: SettingsPanel passes 6, and 6
    // and 3 is 2, so the header is skipped whenever composer.z() is true.
    if ((changed and 3) == 2 && composer.z()) {
        composer.Q()
    } else {
        mk1.b("── $text", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.section, composer, 0, 0, 65534)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = SectionHeaderRestart(text, changed)
    }
}

/**
 * Start/stop button whose label, color and enabled state come from state.
 */
fun ConnectButton(state: ScreenState, viewModel: MainViewModel, composer: g60, changed: Int) {
    composer.X(1938882709)
    val dirty = (if (composer.h(state)) 4 else 2) or changed or (if (composer.f(viewModel)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.z()) {
        composer.Q()
    } else {
        val running = state.running
        val connecting = state.connecting
        // Connecting wins over running: with both true the label is "CONNECTING" while the color
        // is still red because running is true.
        val label = if (connecting) "CONNECTING" else if (running) "STOP" else "START"
        val color = if (running) Palette.error else Palette.accent
        // The action captures both viewModel and state, so it is rebuilt when either slot reports
        // a change or composer.h(state) is true.
        val clickChanged = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4 || composer.h(state))
        var onClick = composer.K()
        if (clickChanged || onClick === kn.a) {
            onClick = ConnectAction(viewModel, state, 7.toByte())
            composer.g0(onClick)
        }
        cn0.h(
            onClick as y40, null, !connecting, x61.a(2.0F), null, vs.a(1.0F, color), null,
            vs.L(-1062038557, TintedButtonLabel(label, color, 2.toByte()), composer), composer, 805306368, 434,
        )
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = ActivityCardContent(state, viewModel, changed)
    }
}

/**
 * Wallet balance line; a dash while the balance is unknown.
 */
fun walletLabel(state: ScreenState): String {
    // Example: a balance of 1500 gives "wallet 1500 sat"; the value goes through toLong() before
    // formatting.
    val sats = state.balance
    return if (sats != null) "wallet ${sats.toLong()} sat" else "wallet —"
}

/**
 * Binary search over a sorted array; returns the index of [key] or -(insertion point + 1).
 */
fun binarySearch(values: LongArray, key: Long): Int {
    // values must be in ascending order; an empty array skips the loop and returns -1.
    var high = values.size - 1
    var low = 0
    while (low <= high) {
        // ushr 1 halves the sum as unsigned, so a sum past Int.MAX_VALUE still gives a correct
        // midpoint.
        val mid = (low + high) ushr 1
        val midValue = values[mid]
        if (key > midValue) {
            low = mid + 1
            continue
        }
        // With key not greater than midValue, key >= midValue means equality; with duplicates any
        // matching index may be returned.
        if (key >= midValue) {
            return mid
        }
        high = mid - 1
    }
    // low is the insertion point here. Example: [10, 20, 30] with key 25 ends with low 2, so the
    // result is -3.
    low++
    return -low
}

@JvmName("resolveTextStyle")
fun textFieldColors(composer: g60): wi1 {
    val accent = Palette.accent
    val border = Palette.border
    val text = Palette.text
    val container = Palette.backgroundAlt
    val muted = Palette.muted
    val transparent = qk.g
    // Every slot below uses defaults only when its chosen palette value equals 16L; the value
    // named transparent feeds the disabled, error, icon, placeholder, supporting, prefix and
    // suffix slots.
    val defaults = s2.q(composer.j(vk.a) as uk, composer)
    // 16L is the packed unspecified color; such slots take the defaults
    val focusedText: Long
    val unfocusedText: Long
    if (text != 16L) {
        focusedText = text
        unfocusedText = text
    } else {
        focusedText = defaults.a
        unfocusedText = defaults.b
    }
    val disabledText: Long
    val errorText: Long
    if (transparent != 16L) {
        disabledText = transparent
        errorText = transparent
    } else {
        disabledText = defaults.c
        errorText = defaults.d
    }
    val focusedContainer: Long
    val unfocusedContainer: Long
    if (container != 16L) {
        focusedContainer = container
        unfocusedContainer = container
    } else {
        focusedContainer = defaults.e
        unfocusedContainer = defaults.f
    }
    val disabledContainer: Long
    val errorContainer: Long
    if (transparent != 16L) {
        disabledContainer = transparent
        errorContainer = transparent
    } else {
        disabledContainer = defaults.g
        errorContainer = defaults.h
    }
    val accentSpecified = accent != 16L
    val cursor = if (accentSpecified) accent else defaults.i
    val errorCursor = if (transparent != 16L) transparent else defaults.j
    // Selection colors have no palette override and always come from defaults.k.
    val selectionColors = defaults.k
    val focusedIndicator = if (accentSpecified) accent else defaults.l
    val unfocusedIndicator = if (border == 16L) defaults.m else border
    val disabledIndicator: Long
    val errorIndicator: Long
    val focusedLeadingIcon: Long
    val unfocusedLeadingIcon: Long
    val disabledLeadingIcon: Long
    val errorLeadingIcon: Long
    val focusedTrailingIcon: Long
    val unfocusedTrailingIcon: Long
    val disabledTrailingIcon: Long
    val errorTrailingIcon: Long
    if (transparent != 16L) {
        disabledIndicator = transparent
        errorIndicator = transparent
        focusedLeadingIcon = transparent
        unfocusedLeadingIcon = transparent
        disabledLeadingIcon = transparent
        errorLeadingIcon = transparent
        focusedTrailingIcon = transparent
        unfocusedTrailingIcon = transparent
        disabledTrailingIcon = transparent
        errorTrailingIcon = transparent
    } else {
        disabledIndicator = defaults.n
        errorIndicator = defaults.o
        focusedLeadingIcon = defaults.p
        unfocusedLeadingIcon = defaults.q
        disabledLeadingIcon = defaults.r
        errorLeadingIcon = defaults.s
        focusedTrailingIcon = defaults.t
        unfocusedTrailingIcon = defaults.u
        disabledTrailingIcon = defaults.v
        errorTrailingIcon = defaults.w
    }
    val focusedLabel = if (accentSpecified) accent else defaults.x
    val unfocusedLabel = if (muted == 16L) defaults.y else muted
    val disabledLabel: Long
    val errorLabel: Long
    val focusedPlaceholder: Long
    val unfocusedPlaceholder: Long
    val disabledPlaceholder: Long
    val errorPlaceholder: Long
    val focusedSupporting: Long
    val unfocusedSupporting: Long
    val disabledSupporting: Long
    val errorSupporting: Long
    val focusedPrefix: Long
    val unfocusedPrefix: Long
    val disabledPrefix: Long
    val errorPrefix: Long
    val focusedSuffix: Long
    val unfocusedSuffix: Long
    val disabledSuffix: Long
    val errorSuffix: Long
    if (transparent != 16L) {
        disabledLabel = transparent
        errorLabel = transparent
        focusedPlaceholder = transparent
        unfocusedPlaceholder = transparent
        disabledPlaceholder = transparent
        errorPlaceholder = transparent
        focusedSupporting = transparent
        unfocusedSupporting = transparent
        disabledSupporting = transparent
        errorSupporting = transparent
        focusedPrefix = transparent
        unfocusedPrefix = transparent
        disabledPrefix = transparent
        errorPrefix = transparent
        focusedSuffix = transparent
        unfocusedSuffix = transparent
        disabledSuffix = transparent
        errorSuffix = transparent
    } else {
        disabledLabel = defaults.z
        errorLabel = defaults.A
        focusedPlaceholder = defaults.B
        unfocusedPlaceholder = defaults.C
        disabledPlaceholder = defaults.D
        errorPlaceholder = defaults.E
        focusedSupporting = defaults.F
        unfocusedSupporting = defaults.G
        disabledSupporting = defaults.H
        errorSupporting = defaults.I
        focusedPrefix = defaults.J
        unfocusedPrefix = defaults.K
        disabledPrefix = defaults.L
        errorPrefix = defaults.M
        focusedSuffix = defaults.N
        unfocusedSuffix = defaults.O
        disabledSuffix = defaults.P
        errorSuffix = defaults.Q
    }
    // The argument order must match wi1's constructor exactly, since every argument is a Long and
    // a swapped pair would still compile.
    return wi1(
        focusedText, unfocusedText, disabledText, errorText, focusedContainer, unfocusedContainer,
        disabledContainer, errorContainer, cursor, errorCursor, selectionColors, focusedIndicator,
        unfocusedIndicator, disabledIndicator, errorIndicator, focusedLeadingIcon, unfocusedLeadingIcon,
        disabledLeadingIcon, errorLeadingIcon, focusedTrailingIcon, unfocusedTrailingIcon, disabledTrailingIcon,
        errorTrailingIcon, focusedLabel, unfocusedLabel, disabledLabel, errorLabel, focusedPlaceholder,
        unfocusedPlaceholder, disabledPlaceholder, errorPlaceholder, focusedSupporting, unfocusedSupporting,
        disabledSupporting, errorSupporting, focusedPrefix, unfocusedPrefix, disabledPrefix, errorPrefix,
        focusedSuffix, unfocusedSuffix, disabledSuffix, errorSuffix,
    )
}

/**
 * Offset of the next character boundary after [offset], emoji-aware when the emoji processor is loaded.
 */
fun nextCharBoundary(text: String, offset: Int): Int {
    // The emoji path is used only when f00.c() is true and f00.a().b() returns 1; otherwise the
    // BreakIterator fallback answers.
    val configured = f00.c()
    var boundary: Int? = null
    var emoji: f00? = null
    if (configured) {
        val instance = f00.a()
        if (instance.b() == 1) {
            emoji = instance
        }
    }
    if (emoji != null) {
        val processor = emoji.e.b
        var end = -1
        // An offset outside 0 until text.length leaves end at -1, which also falls through to
        // BreakIterator.
        if (offset >= 0 && offset < text.length) {
            val chars: Any = text
            var spanEnd: Int? = null
            if (chars is Spanned) {
                val spans = chars.getSpans(offset, offset + 1, cn1::class.java)
                if (spans.size > 0) {
                    spanEnd = chars.getSpanEnd(spans[0])
                }
            }
            // processor.C looks only at a window of 16 chars on each side, clamped to the text.
            // Example: offset 3 in a 10-char text scans 0 to 10, and the result's f field is the
            // boundary.
            end = spanEnd ?: (processor.C(
                text, Math.max(0, offset - 16), Math.min(text.length, offset + 16), Int.MAX_VALUE, true,
                o00(offset),
            ) as o00).f
        }
        if (end != -1) {
            boundary = end
        }
    }
    if (boundary != null) {
        return boundary
    }
    // BreakIterator.following returns BreakIterator.DONE (-1) when no boundary follows and throws
    // IllegalArgumentException for an offset outside the text.
    val characterInstance = BreakIterator.getCharacterInstance()
    characterInstance.setText(text)
    return characterInstance.following(offset)
}

/**
 * Offset of the previous character boundary before [offset], emoji-aware when the emoji processor is loaded.
 */
fun previousCharBoundary(text: String, offset: Int): Int {
    val configured = f00.c()
    var boundary: Int? = null
    var emoji: f00? = null
    if (configured) {
        val instance = f00.a()
        if (instance.b() == 1) {
            emoji = instance
        }
    }
    if (emoji != null) {
        // The search starts one char before offset, clamped at 0, so offset 0 examines char 0
        // itself.
        val previous = Math.max(0, offset - 1)
        val processor = emoji.e.b
        var start = -1
        if (previous >= 0 && previous < text.length) {
            val chars: Any = text
            var spanStart: Int? = null
            if (chars is Spanned) {
                val spans = chars.getSpans(previous, previous + 1, cn1::class.java)
                if (spans.size > 0) {
                    spanStart = chars.getSpanStart(spans[0])
                }
            }
            // Same window scan as nextCharBoundary, but the result's e field is taken as the start
            // of the char.
            start = spanStart ?: (processor.C(
                text, Math.max(0, previous - 16), Math.min(text.length, previous + 16), Int.MAX_VALUE, true,
                o00(previous),
            ) as o00).e
        }
        if (start != -1) {
            boundary = start
        }
    }
    if (boundary != null) {
        return boundary
    }
    // BreakIterator.preceding returns BreakIterator.DONE (-1) when offset is already at the start.
    val characterInstance = BreakIterator.getCharacterInstance()
    characterInstance.setText(text)
    return characterInstance.preceding(offset)
}

/**
 * Returns the real parent when there is one, else a ViewParent stored under the
 * R.id.view_tree_disjoint_parent tag, else null.
 */
fun parentOrDisjointParent(view: View): ViewParent? {
    val parent = view.parent
    if (parent != null) {
        return parent
    }
    val tag = view.getTag(R.id.view_tree_disjoint_parent)
    // A tag of any other type is ignored rather than cast.
    if (tag is ViewParent) {
        return tag
    }
    return null
}

/**
 * Radius from ct0.c of the packed size's two parts, halved; a bounded ripple adds density.y(10.0F)
 * on top of that.
 */
fun rippleRadius(density: nu, bounded: Boolean, size: Long): Float {
    val halfDiagonal = ct0.c(rc0.u(hd1.d(size), hd1.b(size))) / 2.0F
    if (bounded) {
        return density.y(10.0F) + halfDiagonal
    }
    return halfDiagonal
}

/**
 * Sends the screen rect of the cursor to the text input session when the field is focused;
 * unfocused calls do nothing.
 */
fun updateCursorRect(
    value: ak1,
    layoutInput: ti1,
    layoutResult: pk1,
    coordinates: uf0,
    session: kk1,
    focused: Boolean,
    mapping: et0,
) {
    if (focused) {
        // The selection offset is first mapped through mapping.j, so the rect is looked up in
        // layout coordinates.
        var offset = mapping.j(wk1.d(value.b))
        val rect: g31
        // Past the end of non-empty text the rect of the last char is used. Example: text "abc"
        // with cursor 3 looks up offset 2. Empty text gets a 1-wide rect at 0,0 whose height is
        // the low 32 bits of aj1.b's size.
        if (offset < layoutResult.a.a.d.length) {
            rect = layoutResult.b(offset)
        } else if (offset != 0) {
            offset--
            rect = layoutResult.b(offset)
        } else {
            val size = aj1.b(layoutInput.b, layoutInput.d, layoutInput.e)
            rect = g31(0.0F, 0.0F, 1.0F, (size and 0xffffffffL).toInt().toFloat())
        }
        // The local top-left corner goes through coordinates.O before the screen rect is built
        // from it and the rect's two sizes.
        val topLeft = coordinates.O(rc0.u(rect.a, rect.b))
        val screenRect = k11.a(rc0.u(ct0.d(topLeft), ct0.e(topLeft)), m11.a(rect.c(), rect.b()))
        // only the session that is still current gets the rect
        if (rc0.x(session.a.b.get(), session)) {
            session.b.g(screenRect)
        }
    }
}

/**
 * Builds a scroll modifier with overscroll: clipping by orientation, then the overscroll's own
 * part, then the scroll gesture.
 */
fun scrollableModifier(
    modifier: uo0,
    state: q91,
    orientation: Orientation,
    enabled: Boolean,
    flingBehavior: gt,
    interactionSource: vp0,
    composer: g60,
): uo0 {
    val context = composer.j(f6.b) as Context
    val overscrollConfig = composer.j(ew0.a) as dw0?
    val overscroll: fw0
    // With an overscroll config, the a7 object is cached and rebuilt when composer.f(context) or
    // composer.f(overscrollConfig) is true; without one, s2.S is used and nothing is cached.
    if (overscrollConfig != null) {
        composer.V(1586021609)
        val configChanged = composer.f(context) or composer.f(overscrollConfig)
        var cached = composer.K()
        if (configChanged || cached === kn.a) {
            cached = a7(context, overscrollConfig)
            composer.g0(cached)
        }
        overscroll = cached as a7
        composer.p(false)
    } else {
        composer.V(1586120933)
        composer.p(false)
        overscroll = s2.S
    }
    val vertical = Orientation.Vertical
    val clipped = modifier.h(if (orientation == vertical) bk.b else bk.a).h(overscroll.j())
    // false only for horizontal scrolling in Rtl layout. Example: Rtl with Horizontal gives false;
    // Rtl with Vertical or any Ltr layout gives true.
    val ltrOrVertical = !(composer.j(go.l) == vf0.Rtl && orientation != vertical)
    return androidx.compose.foundation.gestures.a.a(
        clipped, state, orientation, overscroll, enabled, ltrOrVertical, flingBehavior, interactionSource,
    )
}

/**
 * Steps run in order: schedule coroutine's timer, register the handle via y5.E, then start block
 * through u21.j, whose return value awaitDelay passes on.
 */
fun startTimeout(coroutine: ql1, block: n50): Any? {
    val handle = au0.J(coroutine.g.e()).g(coroutine.h, coroutine, coroutine.f)
    y5.E(coroutine, true, ax(handle))
    return u21.j(coroutine, false, coroutine, block)
}

/**
 * Precedence: any error is red; idle with ng1.z(status, "READY", false) is warning; other idle
 * states are muted; running or connecting is accent. Example: not running, not connecting, status
 * "READY" gives Palette.warning.
 */
fun statusColor(state: ScreenState): Long {
    if (state.error != null) {
        return Palette.error
    }
    if (!state.running && !state.connecting) {
        if (ng1.z(state.status, "READY", false)) {
            return Palette.warning
        }
        return Palette.muted
    }
    return Palette.accent
}

/**
 * Copies the four fields a, b, c and d of rect into a new mb0 in the same order.
 */
fun copyBounds(rect: ib0): mb0 {
    return mb0(rect.a, rect.b, rect.c, rect.d)
}

/**
 * Moves the set bits of each 3-bit group as the changed-flags layout needs.
 */
@JvmName("shuffleBits")
fun swapChangedBits(bits: Int): Int {
    // lowBits keeps the middle bit of each 3-bit group and highBits the top bit; the mask on the
    // last line keeps the bottom bit of each group plus bits 30 and 31.
    val lowBits = 0x12492492 and bits
    val highBits = 0x24924924 and bits
    // Per group the new middle bit is the old middle or old top bit and the new top bit is both of
    // them. Example: 0b100 becomes 0b010, 0b010 stays 0b010, 0b110 stays 0b110.
    return (bits and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
}
