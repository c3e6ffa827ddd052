/*
 * Builds the composable sections of a settings-style screen: a catch-up section, a reaction emoji
 * section, follow lists, a stats section, an nwc section, and list rows and chip and card buttons
 * for zaps and profiles. Each composable opens a restart group and folds per-argument change bits
 * into `dirty`. It skips its body when every tracked argument is unchanged and the composer allows
 * skipping. Otherwise it remembers its state and emits UI, then registers a restart block that
 * re-invokes it with the original arguments. Each section delegates its frame to `titledSection`,
 * which hosts a dialog. `statsSection` also derives a text report from a payment ledger and
 * formats its rows with `formatStatLine`.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import org.branonor.app.AppStorage;

import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract public class ZapStatsSections {
    /**
     * A fixed list of emoji strings, built once when the class loads and shared by all callers.
     */
    public static final List emojis = ListFactory.listOf(new String[]{"\ud83e\udd19", "\u26a1", "\ud83d\udd25", "\u2764\ufe0f",
            "\ud83d\ude02", "\ud83d\udc40", "\ud83e\udee1", "\ud83d\udc9c", "\u2705", "\ud83c\udf89", "\ud83e\udd1d",
            "\ud83d\udcb0", "\ud83d\ude80", "\ud83d\udc31", "\ud83c\udfb5", "\ud83e\udd33", "\ud83d\ude2e",
            "\ud83d\ude4f", "\ud83d\udc4f", "\ud83e\udd87", "\ud83d\udfe9", "\u2615", "\ud83c\udf55", "\ud83e\udef6"});
    /**
     * Three `Triple` entries that share the same first field and differ in their second and third
     * fields.
     */
    public static final List emotes = ListFactory.listOf(new Triple[]{new Triple("catJAM",
            "https://cdn.betterttv.net/emote/5f1b0186cf6d2144653d2970/3x.webp", "catJAM 3x"),
            new Triple("catJAM", "https://cdn.betterttv.net/emote/5f1b0186cf6d2144653d2970/2x.webp", "catJAM 2x"),
            new Triple("catJAM", "https://cdn.betterttv.net/emote/5f1b0186cf6d2144653d2970/1x.webp", "catJAM 1x")});

    /**
     * Chip showing a label in `color` inside an outlined card. `enabled` falls back to
     * true when bit 4 of `defaultsChanged` says the caller left it at its default.
     */
    public static final void satsChip(String label, long color, boolean enabled, Action onClick, Composer composer, int changed, int defaultsChanged) {
        composer.startRestartGroup(-490895282);
        // Each argument owns a three-bit slot in `dirty`. `label` sits in bits 1–3 and `color` in
        // bits 4–6, where 4 or 32 mark a change and 2 or 16 mark the same value. `label` is only
        // compared when the caller passed no bits for it in `changed & 6`, while `color` is always
        // compared. Example: `changed` = 0, same label, new color gives 2 | 32 = 34.
        int dirty = ((changed & 6) == 0 ? (composer.changed(label) ? 4 : 2) | changed : changed) | (composer.changed(color) ? 32 : 16);
        int enabledDefault = defaultsChanged & 4;
        if (enabledDefault != 0) {
            // A defaulted `enabled` gets 0x180 (128 | 256) in its slot. This sets the 128 marker
            // that the skip test below requires, so a defaulted argument never blocks skipping.
            dirty |= 0x180;
        } else {
            dirty |= composer.changed(enabled) ? 256 : 128;
        }
        // `onClick` uses bits 10–12 and is compared as an instance only when the caller left
        // `changed & 0xc00` empty. Otherwise the caller's bits are kept as given.
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onClick) ? 2048 : 1024;
        }
        // 0x493 selects bit 0 and the four "same" markers 2, 16, 128 and 1024. Equality with 1170
        // (2 + 16 + 128 + 1024) means bit 0 is clear and all four slots are unchanged. Only then,
        // and only if the composer is skipping, is the body skipped.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The `startDefaults`/`endDefaults` pair brackets the place where default argument
            // values are resolved, so the branch inside must stay between them.
            composer.startDefaults();
            // Bit 0 of `changed` means the defaults were already resolved by an earlier pass. In
            // that case the default for `enabled` is not applied again.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else if (enabledDefault != 0) {
                enabled = true;
            }
            composer.endDefaults();
            // The `onClick` slot is shifted from bits 10–12 down to bits 1–3, and the `enabled`
            // slot stays at bits 7–9, matching the positions of those arguments in `outlinedCard`.
            // Example: an unchanged `onClick` marker of 1024 becomes (1024 >> 9) & 0xe = 2. The
            // label and color reach the card only through the `LabelContent` lambda.
            SettingsFields.outlinedCard(onClick, null, enabled, CornerShape.rounded(2.0F), null,
                    ComposeLambdas.borderStroke(1.0F, ThemeValues.borderColor), new PaddingInsets(12.0F, 6.0F, 12.0F, 6.0F),
                    ComposeLambdas.composableLambda(-806857664, new LabelContent(label, color, (byte) 1), composer), composer,
                    dirty >> 9 & 0xe | 0x30c00000 | dirty & 0x380, 306);
        }
        // A null scope leaves nothing to attach a restart block to. Otherwise the block captures
        // the original arguments and flags, not the resolved `enabled`.
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SatsChipUpdate(label, color, enabled, onClick, changed, defaultsChanged);
        }
    }

    /**
     * Shows the "24 h catch-up" section. Its header content receives `state` and `catchUp`, and
     * its body content receives the follow set from `state.flow()` and `catchUp`.
     */
    public static final void catchUpSection(AppState state, CatchUpState catchUp, Composer composer, int changed) {
        composer.startRestartGroup(-670397103);
        // Both arguments are always compared: `state` by value into bits 1–3 and `catchUp` as an
        // instance into bits 4–6. The caller's `changed` bits are ORed in.
        int dirty = (composer.changed(state) ? 4 : 2) | changed | (composer.changedInstance(catchUp) ? 32 : 16);
        // 0x13 covers bit 0 and the two "same" markers. 18 = 2 + 16 means both arguments are
        // unchanged and bit 0 is clear.
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The follow set is read on every composition that is not skipped, and is not
            // remembered.
            FollowSet actions = state.flow();
            // A 4 in the `state` slot means `state` changed in this pass. This forces the
            // remembered click action to be rebuilt.
            boolean invalid = (dirty & 0xe) == 4;
            Object onClick = composer.rememberedValue();
            // Reusing the remembered action keeps the same instance across passes, so
            // `titledSection` sees an unchanged `onDismiss` and can skip. A new action is built
            // only on the first pass or when `state` changed.
            if (invalid || onClick == RememberSlots.EMPTY) {
                onClick = new ClickAction(state, (byte) 3);
                composer.updateRememberedValue(onClick);
            }
            titledSection("24 h catch-up", (Action) onClick,
                    ComposeLambdas.composableLambda(807881185, new ComposeLambda(state, catchUp, (byte) 0), composer),
                    ComposeLambdas.composableLambda(1062478986, new ComposeLambda(actions, catchUp, (byte) 1), composer),
                    composer, 3462);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block captures the arguments and the caller's original `changed`, not
            // the computed `dirty`.
            scope.block = new CatchUpUpdate(state, catchUp, changed, (byte) 0);
        }
    }

    /**
     * Card with a title, a click action and two content slots. Only `onDismiss` is compared here,
     * and `title` and both slots rely on the bits the caller passes.
     */
    public static final void titledSection(String title, Action onDismiss, SlotContent buttons, SlotContent content, Composer composer, int changed) {
        composer.startRestartGroup(-638511462);
        int dirty;
        // When the caller already supplied bits for `onDismiss` in `changed & 0x30`, the composer
        // is not asked again.
        if ((changed & 0x30) == 0) {
            // `onDismiss` is the only argument the composer is asked about. Its slot is bits 4–6,
            // with 32 for changed and 16 for same.
            dirty = (composer.changedInstance(onDismiss) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        // Section callers pass 3462, which already carries the markers 2, 128 and 1024 for
        // `title`, `buttons` and `content` and leaves bit 0 and the `onDismiss` slot clear. With
        // that value the skip hinges only on `onDismiss` being unchanged and the composer
        // skipping.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // `(dirty >> 3) & 0xe` moves the `onDismiss` slot from bits 4–6 to bits 1–3, because
            // `onDismiss` is the first argument of `DialogHost.dialog`. Example: 16 >> 3 = 2. The
            // title and both slots travel inside the `TitledSectionBody` lambda.
            DialogHost.dialog(onDismiss, new SectionLayout(3),
                    ComposeLambdas.composableLambda(1058641571, new TitledSectionBody(buttons, title, onDismiss, content), composer),
                    composer, dirty >> 3 & 0xe | 0x1b0);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TitledSectionUpdate(title, onDismiss, buttons, content, changed);
        }
    }

    /**
     * Shows the "reaction emoji" section. It holds the saved emoji key and URL plus two text
     * drafts in remembered state, and passes them to the header and body lambdas.
     */
    public static final void reactionEmojiSection(AppState state, Composer composer, int changed) {
        composer.startRestartGroup(891079100);
        // Only `state` is tracked here, in bits 1–3.
        int dirty = (composer.changed(state) ? 4 : 2) | changed;
        // `(dirty & 3) == 2` requires bit 0 clear and the "same" marker for `state`.
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object value = composer.rememberedValue();
            EmptyMarker empty = RememberSlots.EMPTY;
            if (value == empty) {
                // The emoji key is seeded from settings only on the first composition. Later
                // setting changes do not reset it, because this slot is never keyed on `state`.
                value = StateFactory.mutableStateOf(state.settings().emoji);
                composer.updateRememberedValue(value);
            }
            MutableState emojiKey = (MutableState) value;
            Object value2 = composer.rememberedValue();
            if (value2 == empty) {
                // The emoji URL follows the same rule: it is taken once from settings and then
                // kept in its own mutable state.
                value2 = StateFactory.mutableStateOf(state.settings().emojiUrl);
                composer.updateRememberedValue(value2);
            }
            MutableState emojiUrl = (MutableState) value2;
            Object value3 = composer.rememberedValue();
            if (value3 == empty) {
                // Both drafts start as empty strings and are independent of the saved values.
                value3 = StateFactory.mutableStateOf("");
                composer.updateRememberedValue(value3);
            }
            MutableState keyDraft = (MutableState) value3;
            Object value4 = composer.rememberedValue();
            if (value4 == empty) {
                value4 = StateFactory.mutableStateOf("");
                composer.updateRememberedValue(value4);
            }
            MutableState urlDraft = (MutableState) value4;
            // The remembered context handle goes only to the body lambda, together with both
            // drafts and `state`.
            ContextHandle ctx = Remember.rememberContext(composer);
            boolean invalid = (dirty & 0xe) == 4;
            Object onClick = composer.rememberedValue();
            // The click action is rebuilt when `state` changed or nothing is stored yet, and
            // reused otherwise.
            if (invalid || onClick == empty) {
                onClick = new ClickAction(state, (byte) 5);
                composer.updateRememberedValue(onClick);
            }
            // The header lambda and the body lambda both receive `emojiKey` and `emojiUrl`, so an
            // edit in one is seen by the other through the same state objects.
            titledSection("reaction emoji", (Action) onClick,
                    ComposeLambdas.composableLambda(533141068, new ReactionContent(state, emojiKey, emojiUrl, (byte) 1), composer),
                    ComposeLambdas.composableLambda(1678354933, new EmojiContent(ctx, emojiUrl, emojiKey, keyDraft, urlDraft, state), composer),
                    composer, 3462);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionUpdate(state, changed, (byte) 2);
        }
    }

    /**
     * Renders one list item for a note. Only its click action depends on `state`, while
     * `noteState`, `clipboard` and `uriHandler` go into the content lambda.
     */
    public static final void zapListItem(AppState state, NoteState noteState, ZapSettings clipboard, ZapHandler uriHandler, Composer composer, int changed) {
        composer.startRestartGroup(-1078449682);
        // Four slots are compared. `state`, `clipboard` and `uriHandler` are compared by value and
        // `noteState` as an instance, giving markers 2, 16, 128 and 1024 when each is unchanged.
        int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changedInstance(noteState) ? 32 : 16)
                | (composer.changed(clipboard) ? 256 : 128) | (composer.changed(uriHandler) ? 2048 : 1024);
        // The same 0x493/1170 test as in the chip: skip only when all four arguments are unchanged
        // and bit 0 is clear.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean invalid = (dirty & 0xe) == 4;
            Object row = composer.rememberedValue();
            // The row action is keyed on `state` alone. A new `noteState` keeps the old action and
            // changes only the content.
            if (invalid || row == RememberSlots.EMPTY) {
                row = new ClickAction(state, (byte) 1);
                composer.updateRememberedValue(row);
            }
            // The item is drawn in `ThemeValues.listColor` and leaves its other arguments at null
            // or zero. Its flags are 0, so no change information is forwarded.
            CardSurface.listItem((Action) row, null, null, 0.0F, null, ThemeValues.listColor, 0L, 0L, null, null, null,
                    ComposeLambdas.composableLambda(2133477169, new SectionContent(noteState, state, uriHandler, clipboard, (byte) 2), composer),
                    composer, 0);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ZapCardUpdate(state, noteState, clipboard, uriHandler, changed);
        }
    }

    /**
     * Shows the "follow lists" section. It remembers the selection, a loading flag, the loaded
     * lists and an error, builds a loader action over them, and runs that loader from a launched
     * effect.
     */
    public static final void followListsSection(AppState state, Composer composer, int changed) {
        composer.startRestartGroup(-738453107);
        int dirty = (composer.changed(state) ? 4 : 2) | changed;
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context appContext = state.context;
            Object value = composer.rememberedValue();
            EmptyMarker empty = RememberSlots.EMPTY;
            if (value == empty) {
                // Nothing is selected until the loader or the user sets this state.
                value = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(value);
            }
            MutableState selection = (MutableState) value;
            Object value2 = composer.rememberedValue();
            if (value2 == empty) {
                // Loading starts as true, so the body shows a loading state until the loader
                // updates it.
                value2 = StateFactory.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(value2);
            }
            MutableState loading = (MutableState) value2;
            Object value3 = composer.rememberedValue();
            if (value3 == empty) {
                value3 = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(value3);
            }
            MutableState lists = (MutableState) value3;
            Object value4 = composer.rememberedValue();
            if (value4 == empty) {
                value4 = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(value4);
            }
            MutableState error = (MutableState) value4;
            int stateBits = dirty & 0xe;
            // The non-short-circuit `|` makes the `changedInstance` call happen on every pass, so
            // the composer sees the same sequence of calls each time. The loader is rebuilt when
            // `state` changed or the context instance differs.
            boolean invalid = stateBits == 4 | composer.changedInstance(appContext);
            Object loader = composer.rememberedValue();
            if (invalid || loader == empty) {
                // The loader writes into the same state objects that the body lambda reads.
                loader = new ContextCallback(state, loading, lists, appContext, selection, error);
                composer.updateRememberedValue(loader);
            }
            Action load = (Action) loader;
            // A rebuilt loader counts as changed here, so the effect block is rebuilt around the
            // new loader.
            boolean loadChanged = composer.changed(load);
            Object effect = composer.rememberedValue();
            if (loadChanged || effect == empty) {
                effect = new LoadEffect(load, null, (byte) 0);
                composer.updateRememberedValue(effect);
            }
            // The launched effect is keyed on the constant `Unit.INSTANCE`.
            EffectRunner.launched((SuspendBlock) effect, composer, Unit.INSTANCE);
            Object onClick = composer.rememberedValue();
            // The click action uses only the `state` bits. A new context rebuilds the loader but
            // not this action.
            if (stateBits == 4 || onClick == empty) {
                onClick = new ClickAction(state, (byte) 4);
                composer.updateRememberedValue(onClick);
            }
            // The header lambda gets the loader so it can trigger a reload. The body lambda gets
            // only the state objects to display.
            titledSection("follow lists", (Action) onClick,
                    ComposeLambdas.composableLambda(-1096391139, new FollowContent(load, state, appContext, selection, error), composer),
                    ComposeLambdas.composableLambda(48822726, new SectionContent(selection, loading, lists, error, (byte) 0), composer),
                    composer, 3462);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionUpdate(state, changed, (byte) 1);
        }
    }

    /**
     * Profile row in a list item. The click action depends only on `state`, and `profile` and
     * `send` go into the content.
     */
    public static final void profileRow(AppState state, ProfileState profile, Action send, Composer composer, int changed) {
        composer.startRestartGroup(-1044055053);
        // `state` and `profile` are compared by value and `send` as an instance, in bits 1–3, 4–6
        // and 7–9.
        int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changed(profile) ? 32 : 16)
                | (composer.changedInstance(send) ? 256 : 128);
        // 0x93 covers bit 0 and the markers 2, 16 and 128. 146 = 2 + 16 + 128 means all three
        // arguments are unchanged.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean invalid = (dirty & 0xe) == 4;
            Object onClick = composer.rememberedValue();
            if (invalid || onClick == RememberSlots.EMPTY) {
                // Keyed on `state` only, so a new `profile` or `send` reuses the remembered
                // action.
                onClick = new ClickAction(state, (byte) 2);
                composer.updateRememberedValue(onClick);
            }
            CardSurface.listItem((Action) onClick, null, null, 0.0F, null, ThemeValues.listColor, 0L, 0L, null, null, null,
                    ComposeLambdas.composableLambda(-1265391882, new ReactionContent(state, profile, send, (byte) 0), composer),
                    composer, 0);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ProfileRowUpdate(state, profile, send, changed, (byte) 0);
        }
    }

    /**
     * Full-width card for a label in `color`. When bit 2 of `defaultsChanged` is set,
     * `color` is replaced by `ThemeValues.defaultSats`.
     */
    public static final void satsCard(String label, long color, Action onClick, Composer composer, int changed, int defaultsChanged) {
        composer.startRestartGroup(-890270079);
        // `color` is compared only when it was not defaulted. The `&&` short-circuits, so a
        // defaulted color gets the "same" marker 16 without a composer call. `label` is never
        // compared here, so its slot holds only what the caller passed in `changed`.
        int dirty = ((defaultsChanged & 2) == 0 && composer.changed(color) ? 32 : 16) | changed
                | (composer.changedInstance(onClick) ? 256 : 128);
        // The 146 test needs the label marker 2 from the caller, because this method never sets it
        // itself.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // The defaulted `color` is cleared from `dirty`, so its slot never claims a
                // caller-supplied change.
                if ((defaultsChanged & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else if ((defaultsChanged & 2) != 0) {
                // The default is applied before the card is built, so the `LabelContent` lambda
                // and the restart block both see `ThemeValues.defaultSats`.
                color = ThemeValues.defaultSats;
                dirty &= ~0x70;
            }
            composer.endDefaults();
            // `(dirty >> 6) & 0xe` moves the `onClick` slot from bits 7–9 to bits 1–3, because
            // `onClick` is the first argument of `surfaceFooted`. Example: 128 >> 6 = 2. The card
            // fills the full width and uses a rounded shape of 2.
            SettingsFields.surfaceFooted(onClick, androidx.compose.foundation.layout.SizeKt.fillMaxWidth(UiModifier.companion, 1.0F), false,
                    CornerShape.rounded(2.0F), null, null,
                    ComposeLambdas.composableLambda(1253014500, new LabelContent(label, color, (byte) 0), composer), composer,
                    dirty >> 6 & 0xe | 0x30000030, 500);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            // The block receives `color` after default resolution together with `defaultsChanged`,
            // so a restart resolves the default the same way again.
            scope.block = new SatsCardUpdate(label, color, onClick, changed, defaultsChanged);
        }
    }

    /**
     * Shows the "stats" section. It reads a payment ledger into remembered caches keyed on a
     * refresh counter and on settings values, then summarizes zaps, reactions and failures over
     * the selected range. The result is rendered as monospace-style text with per-day bars and top
     * authors. An alert dialog is added while `shown` is true.
     */
    public static final void statsSection(AppState state, Composer composer, int changed) {
        composer.startRestartGroup(-851782333);
        int dirty = changed | (composer.changed(state) ? 4 : 2);
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context context = state.context;
            Object value = composer.rememberedValue();
            EmptyMarker empty = RememberSlots.EMPTY;
            if (value == empty) {
                // The range selector starts at "24h". Any value other than "7d", "30d" or "all" is
                // treated the same as "24h" below.
                value = StateFactory.mutableStateOf("24h");
                composer.updateRememberedValue(value);
            }
            ReadableState interval = (MutableState) value;
            Object value2 = composer.rememberedValue();
            if (value2 == empty) {
                // The current int of this `Selection` acts as a refresh key. Every cache below
                // that reads `getCurrentInt()` is recomputed when it changes.
                value2 = new Selection(0);
                composer.updateRememberedValue(value2);
            }
            Selection selection = (Selection) value2;
            Object value3 = composer.rememberedValue();
            if (value3 == empty) {
                // Controls whether the alert dialog at the end of the body is composed.
                value3 = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(value3);
            }
            MutableState shown = (MutableState) value3;
            // `limit` and `threshold` from the collected settings key the store and entry caches,
            // so a settings change reloads the ledger.
            ReadableState frameSize = StateCollector.collect(AppSettings.settingsFlow, composer);
            int refresh = selection.getCurrentInt();
            int limit = ((Dimens) frameSize.getValue()).limit;
            int threshold = ((Dimens) frameSize.getValue()).threshold;
            // `|` rather than `||` keeps all three `changed` calls running on every pass.
            boolean storeChanged = composer.changed(refresh) | composer.changed(limit) | composer.changed(threshold);
            Object value4 = composer.rememberedValue();
            if (storeChanged || value4 == empty) {
                PaymentLedger shared = AppSettings.getStore();
                // A store exposed by `AppSettings` takes precedence. Otherwise a ledger is opened
                // on the file from `AppStorage.ledgerFile`.
                value4 = shared == null ? new PaymentLedger(AppStorage.ledgerFile(context)) : shared;
                composer.updateRememberedValue(value4);
            }
            PaymentLedger store = (PaymentLedger) value4;
            int nowRefresh = selection.getCurrentInt();
            int nowLimit = ((Dimens) frameSize.getValue()).limit;
            // `now` moves only with the refresh key or `limit`. Switching the range reuses the
            // same `now`, so the end of every window stays fixed until a refresh.
            boolean nowChanged = composer.changed(nowRefresh) | composer.changed(nowLimit);
            Object value5 = composer.rememberedValue();
            if (nowChanged || value5 == empty) {
                value5 = Instant.now();
                composer.updateRememberedValue(value5);
            }
            Instant now = (Instant) value5;
            Object value6 = composer.rememberedValue();
            if (value6 == empty) {
                // The zone is captured once, on the first composition, and kept for as long as
                // this slot lives.
                value6 = ZoneId.systemDefault();
                composer.updateRememberedValue(value6);
            }
            ZoneId zone = (ZoneId) value6;
            int entriesRefresh = selection.getCurrentInt();
            int entriesLimit = ((Dimens) frameSize.getValue()).limit;
            int entriesThreshold = ((Dimens) frameSize.getValue()).threshold;
            boolean entriesChanged = composer.changed(entriesRefresh) | composer.changed(entriesLimit) | composer.changed(entriesThreshold);
            Object value7 = composer.rememberedValue();
            if (entriesChanged || value7 == empty) {
                List list;
                synchronized (store.lock) {
                    // The entries are read while holding `store.lock`, so the read does not
                    // interleave with other code that takes the same lock.
                    list = ListOps.toList(store.entries);
                }
                composer.updateRememberedValue(list);
                value7 = list;
            }
            Iterable entries = (List) value7;
            String range = (String) interval.getValue();
            // "7d", "30d" and "all" by hash code; anything else means the last 24 hours
            int hash = range.hashCode();
            Duration duration;
            // Each hash branch is confirmed with `equals`, because another string could share the
            // hash. Example: "7d" hashes to 55·31 + 100 = 1805, and "30d" to 51·961 + 48·31 + 100
            // = 50599.
            if (hash != 1805) {
                if (hash != 50599) {
                    if (hash == 96673 && range.equals("all")) {
                        duration = null;
                    } else {
                        duration = Duration.ofHours(24L);
                    }
                } else if (range.equals("30d")) {
                    duration = Duration.ofDays(30L);
                } else {
                    duration = Duration.ofHours(24L);
                }
            } else if (range.equals("7d")) {
                duration = Duration.ofDays(7L);
            } else {
                duration = Duration.ofHours(24L);
            }
            String startRange = (String) interval.getValue();
            int startRefresh = selection.getCurrentInt();
            boolean startChanged = composer.changed(startRange) | composer.changed(startRefresh) | composer.changed(entries);
            Object value8 = composer.rememberedValue();
            if (startChanged || value8 == empty) {
                Instant cutoff;
                // `Instant.minus` returns an Instant, so in practice this branch is taken only
                // when `duration` is null, that is, for "all".
                if (duration == null || (cutoff = now.minus(duration)) == null) {
                    // "all": start at the oldest record, or one day back when there is none
                    Iterator iterator = entries.iterator();
                    Instant earliest;
                    if (!iterator.hasNext()) {
                        earliest = null;
                    } else {
                        earliest = ((ZapRecord) iterator.next()).createdAt;
                        while (iterator.hasNext()) {
                            Instant next = ((ZapRecord) iterator.next()).createdAt;
                            // Only a strictly later `earliest` is replaced, so ties keep the first
                            // record seen.
                            if (earliest.compareTo(next) > 0) {
                                earliest = next;
                            }
                        }
                    }
                    if (earliest != null) {
                        value8 = earliest;
                    } else {
                        // With an empty ledger, "all" still shows a one-day window ending at
                        // `now`.
                        value8 = now.minus(Duration.ofDays(1L));
                    }
                } else {
                    value8 = cutoff;
                }
                composer.updateRememberedValue(value8);
            }
            Instant start = (Instant) value8;
            String summaryRange = (String) interval.getValue();
            int summaryRefresh = selection.getCurrentInt();
            boolean summaryChanged = composer.changed(summaryRange) | composer.changed(summaryRefresh) | composer.changed(entries)
                    | composer.changed(start);
            Object value9 = composer.rememberedValue();
            if (summaryChanged || value9 == RememberSlots.EMPTY) {
                String label = (String) interval.getValue();
                Long zeroSats = 0L;
                Integer zero = 0;
                ArrayList inRange = new ArrayList<>();
                for (Object item : entries) {
                    ZapRecord record = (ZapRecord) item;
                    // Both ends are inclusive. A record exactly at `start` or `now` counts, while
                    // records created after `now` was captured are left out until the next
                    // refresh.
                    if (!record.createdAt.isBefore(start) && !record.createdAt.isAfter(now)) {
                        inRange.add(item);
                    }
                }
                ArrayList paidZaps = new ArrayList<>();
                int inRangeSize = inRange.size();
                int index = 0;
                while (index < inRangeSize) {
                    Object item = inRange.get(index);
                    index++;
                    ZapRecord record = (ZapRecord) item;
                    // Only zaps whose status is `PAID` feed the zap totals.
                    if (record.kind == ActionKind.ZAP && record.status == PaymentStatus.PAID) {
                        paidZaps.add(item);
                    }
                }
                HashSet seenZaps = new HashSet<>();
                ArrayList zaps = new ArrayList<>();
                int paidSize = paidZaps.size();
                index = 0;
                while (index < paidSize) {
                    Object item = paidZaps.get(index);
                    index++;
                    // Duplicates by `id` are dropped, keeping the first occurrence and the
                    // original order.
                    if (seenZaps.add(((ZapRecord) item).id)) {
                        zaps.add(item);
                    }
                }
                ArrayList sentReactions = new ArrayList<>();
                index = 0;
                while (index < inRangeSize) {
                    Object item = inRange.get(index);
                    index++;
                    ZapRecord record = (ZapRecord) item;
                    // Reactions count unless they `FAILED`, so records in any other status are
                    // included.
                    if (record.kind == ActionKind.REACT && record.status != PaymentStatus.FAILED) {
                        sentReactions.add(item);
                    }
                }
                HashSet seenReactions = new HashSet<>();
                ArrayList reactions = new ArrayList<>();
                int sentSize = sentReactions.size();
                index = 0;
                while (index < sentSize) {
                    Object item = sentReactions.get(index);
                    index++;
                    if (seenReactions.add(((ZapRecord) item).id)) {
                        reactions.add(item);
                    }
                }
                int failed;
                // Failures are counted across every kind of record in range, not only zaps. The
                // `++failed < 0` check stops the count from wrapping past `Integer.MAX_VALUE`.
                if (inRange.isEmpty()) {
                    failed = 0;
                } else {
                    failed = 0;
                    index = 0;
                    while (index < inRangeSize) {
                        Object item = inRange.get(index);
                        index++;
                        if (((ZapRecord) item).status == PaymentStatus.FAILED && ++failed < 0) {
                            ListFactory.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                // The `LinkedHashMap` groups paid zaps by author while keeping the order in which
                // each author first appears.
                LinkedHashMap byAuthor = new LinkedHashMap<>();
                int zapsSize = zaps.size();
                index = 0;
                while (index < zapsSize) {
                    Object item = zaps.get(index);
                    index++;
                    String author = ((ZapRecord) item).author;
                    Object group = byAuthor.get(author);
                    if (group == null) {
                        ArrayList newGroup = new ArrayList<>();
                        byAuthor.put(author, newGroup);
                        group = newGroup;
                    }
                    ((List) group).add(item);
                }
                ArrayList authorTotals = new ArrayList<>(byAuthor.size());
                for (Map.Entry entry : (Set<Map.Entry>) byAuthor.entrySet()) {
                    String author = (String) entry.getKey();
                    List group = (List) entry.getValue();
                    int count = group.size();
                    Iterator iterator = group.iterator();
                    long total = 0L;
                    while (iterator.hasNext()) {
                        ZapRecord record = (ZapRecord) iterator.next();
                        // Per-author totals include fees. Example: two zaps of 1000 + 3 and 500 +
                        // 1 give 1504 sats with a count of 2.
                        total += record.amount + record.fee;
                    }
                    authorTotals.add(new AuthorTotal(count, total, author));
                }
                // The ranking comes entirely from `SortComparator((byte) 11)`, and the top five
                // are taken from its output.
                List sortedAuthors = ListOps.sortedWith(authorTotals, new SortComparator((byte) 11));
                LinkedHashMap days = new LinkedHashMap<>();
                // Dates run from the start date to the current date in the remembered zone, both
                // inclusive. Each one is pre-filled with zeros so quiet days still appear.
                // Example: a 24 h window that crosses midnight yields two dates.
                LocalDate day = start.atZone(zone).toLocalDate();
                LocalDate lastDay = now.atZone(zone).toLocalDate();
                ArrayList dates = new ArrayList<>();
                // at most 400 days are listed
                for (; !day.isAfter(lastDay) && dates.size() < 400; day = day.plusDays(1L)) {
                    dates.add(day);
                }
                int datesSize = dates.size();
                index = 0;
                while (index < datesSize) {
                    Object item = dates.get(index);
                    index++;
                    days.put((LocalDate) item, new Triple(zero, zero, zeroSats));
                }
                index = 0;
                while (index < zapsSize) {
                    Object item = zaps.get(index);
                    index++;
                    ZapRecord record = (ZapRecord) item;
                    LocalDate date = record.createdAt.atZone(zone).toLocalDate();
                    Triple totals = (Triple) days.get(date);
                    // A zap on a date that was not pre-filled, such as one beyond the 400-day cap,
                    // gets a fresh zero triple and is appended at the end of the map.
                    if (totals == null) {
                        totals = new Triple(zero, zero, zeroSats);
                    }
                    // The triple holds the zap count, the reaction count, and sats including fees.
                    days.put(date, new Triple(((Number) totals.first).intValue() + 1, totals.second,
                            ((Number) totals.third).longValue() + record.amount + record.fee));
                }
                int reactionsSize = reactions.size();
                index = 0;
                while (index < reactionsSize) {
                    Object item = reactions.get(index);
                    index++;
                    LocalDate date = ((ZapRecord) item).createdAt.atZone(zone).toLocalDate();
                    Triple totals = (Triple) days.get(date);
                    if (totals == null) {
                        totals = new Triple(zero, zero, zeroSats);
                    }
                    // Reactions raise only the middle count. The zap count and the sats are
                    // carried over unchanged.
                    days.put(date, new Triple(totals.first, ((Number) totals.second).intValue() + 1, totals.third));
                }
                int zapCount = zaps.size();
                int reactionCount = reactions.size();
                int notes;
                if (zaps.isEmpty()) {
                    notes = 0;
                } else {
                    notes = 0;
                    index = 0;
                    while (index < zapsSize) {
                        Object item = zaps.get(index);
                        index++;
                        // Notes are the paid zaps that are not replies, so `notes + replies`
                        // always equals `zapCount`.
                        if (!((ZapRecord) item).isReply && ++notes < 0) {
                            ListFactory.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                int replies;
                if (zaps.isEmpty()) {
                    replies = 0;
                } else {
                    replies = 0;
                    index = 0;
                    while (index < zapsSize) {
                        Object item = zaps.get(index);
                        index++;
                        if (((ZapRecord) item).isReply && ++replies < 0) {
                            ListFactory.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                long sats = 0L;
                index = 0;
                while (index < zapsSize) {
                    Object item = zaps.get(index);
                    index++;
                    // `sats` excludes fees and `fees` is summed separately, unlike the per-author
                    // and per-day totals, which include both.
                    sats += ((ZapRecord) item).amount;
                }
                long fees = 0L;
                index = 0;
                while (index < zapsSize) {
                    Object item = zaps.get(index);
                    index++;
                    fees += ((ZapRecord) item).fee;
                }
                int authorCount = sortedAuthors.size();
                // `authorCount` counts every author with a paid zap in range, while `topAuthors`
                // keeps at most five.
                List topAuthors = ListOps.take(5, sortedAuthors);
                ArrayList perDay = new ArrayList<>(days.size());
                for (Map.Entry entry : (Set<Map.Entry>) days.entrySet()) {
                    LocalDate date = (LocalDate) entry.getKey();
                    Triple totals = (Triple) entry.getValue();
                    perDay.add(new DayTotal(date, ((Number) totals.first).intValue(), ((Number) totals.second).intValue(),
                            ((Number) totals.third).longValue()));
                }
                // The summary keeps its own copies of `label`, `start` and `now`, so the text
                // below renders the window this summary was computed for.
                LedgerSummary computed = new LedgerSummary(label, start, now, zapCount, reactionCount, notes, replies, sats, fees,
                        failed, authorCount, topAuthors, perDay);
                composer.updateRememberedValue(computed);
                value9 = computed;
            }
            LedgerSummary summary = (LedgerSummary) value9;
            boolean spendChanged = composer.changed(selection.getCurrentInt()) | composer.changed(entries);
            Object value10 = composer.rememberedValue();
            if (spendChanged || value10 == RememberSlots.EMPTY) {
                // This daily spend always covers the 24 hours before `now` and ignores the
                // selected range. It is recomputed only with the refresh key or new entries.
                Instant dayAgo = now.minus(Duration.ofHours(24L));
                value10 = store.totalAmountSince(dayAgo);
                composer.updateRememberedValue(value10);
            }
            long spent = ((Number) value10).longValue();
            Object value11 = composer.rememberedValue();
            EmptyMarker emptyAgain = RememberSlots.EMPTY;
            if (value11 == emptyAgain) {
                // This state starts at `Timeframe.DEFAULT` and is read as a `Set` of author names
                // to leave out.
                value11 = StateFactory.mutableStateOf(Timeframe.DEFAULT);
                composer.updateRememberedValue(value11);
            }
            ReadableState timeframe = (MutableState) value11;
            Set hiddenNames = (Set) timeframe.getValue();
            boolean namesChanged = composer.changed(entries) | composer.changed(hiddenNames);
            Object value12 = composer.rememberedValue();
            if (namesChanged || value12 == emptyAgain) {
                // Authors are taken from every ledger entry, not only the selected range.
                ArrayList authors = new ArrayList<>(CollectionSizes.sizeOrDefault(entries, 10));
                for (ZapRecord record : (Iterable<ZapRecord>) entries) {
                    authors.add(record.author);
                }
                Iterable distinctAuthors = ListOps.distinct(authors);
                ArrayList unknownAuthors = new ArrayList<>();
                for (Object item : distinctAuthors) {
                    String author = (String) item;
                    // An author is kept only if `AppSettings.names` has no entry for it and the
                    // remembered set does not contain it. At most 40 are kept, in first-seen
                    // order.
                    if (!AppSettings.names.containsKey(author) && !((Set) timeframe.getValue()).contains(author)) {
                        unknownAuthors.add(item);
                    }
                }
                value12 = ListOps.take(40, unknownAuthors);
                composer.updateRememberedValue(value12);
            }
            List topNames = (List) value12;
            Integer refreshKey = selection.getCurrentInt();
            String rangeKey = (String) interval.getValue();
            boolean fetchChanged = composer.changedInstance(topNames) | composer.changedInstance(context);
            Object value13 = composer.rememberedValue();
            if (fetchChanged || value13 == RememberSlots.EMPTY) {
                // The fetch block is rebuilt when the author list or the context is a different
                // instance.
                StatsContent statsContent = new StatsContent(topNames, timeframe, context, selection, null, (byte) 4);
                composer.updateRememberedValue(statsContent);
                value13 = statsContent;
            }
            SuspendBlock fetchNames = (SuspendBlock) value13;
            kotlin.coroutines.CoroutineContext effectContext = composer.effectContext;
            boolean effectChanged = composer.changed(refreshKey) | composer.changed(rangeKey) | composer.changed(topNames);
            Object value14 = composer.rememberedValue();
            if (effectChanged || value14 == RememberSlots.EMPTY) {
                // The job is rebuilt when the refresh key, the range or the author list changes,
                // using the composer's effect context.
                value14 = new EffectJob(effectContext, fetchNames);
                composer.updateRememberedValue(value14);
            }
            Object value15 = composer.rememberedValue();
            EmptyMarker emptyFormat = RememberSlots.EMPTY;
            if (value15 == emptyFormat) {
                // The full formatter carries the system zone because it formats `Instant`s. The
                // day formatter needs no zone, since it only formats `LocalDate` values.
                value15 = DateTimeFormatter.ofPattern("dd MMM HH:mm").withZone(ZoneId.systemDefault());
                composer.updateRememberedValue(value15);
            }
            DateTimeFormatter full = (DateTimeFormatter) value15;
            Object value16 = composer.rememberedValue();
            if (value16 == emptyFormat) {
                value16 = DateTimeFormatter.ofPattern("dd MMM");
                composer.updateRememberedValue(value16);
            }
            DateTimeFormatter dayFormat = (DateTimeFormatter) value16;
            StringBuilder statsText = new StringBuilder();
            // The header line shows the window as start, arrow, end, formatted with the zoned
            // formatter.
            statsText.append(full.format(start));
            statsText.append("  \u2192  ");
            statsText.append(full.format(now));
            statsText.append("\n\n");
            statsText.append(formatStatLine("zaps", String.valueOf(summary.zaps), summary.sats + " sats"));
            statsText.append(formatStatLine("fees", "", summary.fees + " sats"));
            // The `+` chain is evaluated left to right, so the two longs are added before the text
            // is appended. Example: 1000 + 3 + " sats" gives "1003 sats", not "10003 sats".
            statsText.append(formatStatLine("total", "", summary.sats + summary.fees + " sats"));
            statsText.append(formatStatLine("reactions", String.valueOf(summary.reactions), ""));
            statsText.append(formatStatLine("notes / replies", summary.notes + " / " + summary.replies, ""));
            statsText.append(formatStatLine("authors", String.valueOf(summary.authors), ""));
            statsText.append(formatStatLine("failed", String.valueOf(summary.failed), ""));
            // Shows the ledger's 24-hour spend against the `dailySats` value from settings.
            statsText.append("\nspend today  " + spent + " / " + state.settings().dailySats + " sats\n");
            if (!summary.perDay.isEmpty()) {
                statsText.append("\nper day\n");
                // Only the last 14 days of the per-day list are drawn.
                Iterable recentDays = ListOps.takeLast(14, summary.perDay);
                Iterator iterator = recentDays.iterator();
                Long max = null;
                if (iterator.hasNext()) {
                    max = ((DayTotal) iterator.next()).sats;
                    while (iterator.hasNext()) {
                        Long next = ((DayTotal) iterator.next()).sats;
                        if (max.compareTo(next) < 0) {
                            max = next;
                        }
                    }
                }
                long peak;
                if (max != null) {
                    long maxValue = max;
                    peak = 1L;
                    // `peak` is at least 1, so the division below never divides by zero, even when
                    // every day shows 0 sats.
                    if (maxValue >= 1L) {
                        peak = maxValue;
                    }
                } else {
                    peak = 1L;
                }
                ArrayList bars = new ArrayList<>(CollectionSizes.sizeOrDefault(recentDays, 10));
                for (DayTotal dayTotal : (Iterable<DayTotal>) recentDays) {
                    long daySats = dayTotal.sats;
                    ValuePair bar;
                    // A day with no sats gets a dot padded to 12 characters, so every bar column
                    // has the same width.
                    if (daySats <= 0L) {
                        String filled = TextPad.padEnd("\u00b7", 12);
                        bar = new ValuePair(dayTotal, filled);
                    } else {
                        // bar of 1 to 12 blocks, scaled to the busiest day
                        String filled = TextPad.padEnd(StringRepeat.repeat("\u2588",
                                IntClamp.coerceIn((int) ((double) daySats / peak * 12.0), 1, 12)), 12);
                        bar = new ValuePair(dayTotal, filled);
                    }
                    bars.add(bar);
                }
                int barsSize = bars.size();
                int index = 0;
                while (index < barsSize) {
                    Object item = bars.get(index);
                    index++;
                    ValuePair bar = (ValuePair) item;
                    DayTotal dayTotal = (DayTotal) bar.first;
                    String filled = (String) bar.second;
                    statsText.append(dayFormat.format(dayTotal.date));
                    statsText.append("  ");
                    statsText.append(filled);
                    statsText.append("  ");
                    // Sats are right-aligned in a 6-character column. Longer numbers simply widen
                    // that row.
                    statsText.append(TextPad.padStart(String.valueOf(dayTotal.sats), 6, ' '));
                    statsText.append("\n");
                }
            }
            if (!summary.topAuthors.isEmpty()) {
                statsText.append("\ntop authors\n");
                for (AuthorTotal top : (List<AuthorTotal>) summary.topAuthors) {
                    statsText.append("  ");
                    // Names are padded and then cut to exactly 18 characters, which keeps the
                    // count and sats columns aligned.
                    statsText.append(TextPad.truncate(TextPad.padEnd(AppSettings.displayName(top.author), 18), 18));
                    statsText.append("  ");
                    statsText.append(TextPad.padStart(String.valueOf(top.n), 3, ' '));
                    statsText.append(" zaps  ");
                    statsText.append(TextPad.padStart(String.valueOf(top.sats), 6, ' '));
                    statsText.append(" sats\n");
                }
            }
            StringBuilder ledgerLine = statsText.append("\nledger ");
            File ledgerFile = store.file;
            // A missing ledger file is reported as 0 B.
            long bytes = ledgerFile.exists() ? ledgerFile.length() : 0L;
            String size;
            // Sizes use binary units. Example: 1572864 bytes gives "1.5 MB" and 2048 gives "2.0
            // KB". `String.format` here uses the default locale, so the decimal separator can
            // vary.
            if (bytes >= 1048576L) {
                size = String.format("%.1f MB", Arrays.copyOf(new Object[]{Double.valueOf(bytes / 1.048576E06)}, 1));
            } else if (bytes >= 1024L) {
                Object[] args = {bytes / 1024.0};
                size = String.format("%.1f KB", Arrays.copyOf(args, 1));
            } else {
                size = bytes + " B";
            }
            StringBuilder rowsLine = ledgerLine.append(size).append(" \u00b7 ");
            int rows;
            // The row count is read live under the lock, so it can differ from the cached
            // `entries` list.
            synchronized (store.lock) {
                rows = store.entries.size();
            }
            // The path shown always comes from `AppStorage.ledgerFile(context)`, even when the
            // shared store was used.
            String statsString = rowsLine.append(rows).append(" rows\n").append(AppStorage.ledgerFile(context).getAbsolutePath())
                    .toString();
            boolean invalid = (dirty & 0xe) == 4;
            Object onClick = composer.rememberedValue();
            if (invalid || onClick == RememberSlots.EMPTY) {
                onClick = new ClickAction(state, (byte) 10);
                composer.updateRememberedValue(onClick);
            }
            // The header lambda gets `shown` and `selection`, so it can open the dialog and bump
            // the refresh key. The body lambda gets the range state and the finished text.
            titledSection("stats", (Action) onClick,
                    ComposeLambdas.composableLambda(-1209720365, new ReactionContent(state, shown, selection, (byte) 2), composer),
                    ComposeLambdas.composableLambda(-64506500, new ComposeLambda(interval, statsString, (byte) 2), composer),
                    composer, 3462);
            // Distinct replace groups for the shown and hidden branches let the composer tell the
            // two branches apart between passes.
            if ((Boolean) shown.getValue()) {
                composer.startReplaceGroup(-776430142);
                long dialogColor = ThemeValues.dialogColor;
                long textColor = ThemeValues.defaultSats;
                Object onDismiss = composer.rememberedValue();
                // The dismiss action is remembered once, because it depends only on the `shown`
                // state object.
                if (onDismiss == RememberSlots.EMPTY) {
                    onDismiss = new ToggleAction(shown, (byte) 3);
                    composer.updateRememberedValue(onDismiss);
                }
                // The dialog body gets the store, `state`, `shown` and `selection`. Its colors
                // come from `ThemeValues.dialogColor` and `ThemeValues.defaultSats`.
                DialogHost.alertDialog((Action) onDismiss,
                        ComposeLambdas.composableLambda(-1580804016, new ZapCardUpdate(store, state, shown, selection), composer), null,
                        ComposeLambdas.composableLambda(1830654290, new BooleanAction(shown, (byte) 3), composer),
                        ComposeLambdas.dialogIcon,
                        ComposeLambdas.composableLambda(505390805, new BooleanAction(store, (byte) 2), composer), null,
                        dialogColor, 0L, textColor, textColor, null, composer, 1772598);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-775320001);
                composer.endGroup(false);
            }
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionUpdate(state, changed, (byte) 0);
        }
    }

    /**
     * Shows the "nwc" section. It holds the connection URI, an editing flag, an error and a budget
     * in remembered state, shared by the header and body lambdas.
     */
    public static final void nwcSection(AppState state, Composer composer, int changed) {
        composer.startRestartGroup(603570957);
        int dirty = (composer.changed(state) ? 4 : 2) | changed;
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context context = state.context;
            Object value = composer.rememberedValue();
            EmptyMarker empty = RememberSlots.EMPTY;
            if (value == empty) {
                // The URI is read from `WalletPrefs` only on the first composition. A null URI
                // becomes "", so the state never holds null.
                String initialUri = new WalletPrefs(context).nwcUri();
                value = StateFactory.mutableStateOf(initialUri == null ? "" : initialUri);
                composer.updateRememberedValue(value);
            }
            MutableState uri = (MutableState) value;
            Object value2 = composer.rememberedValue();
            if (value2 == empty) {
                // Editing starts off.
                value2 = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(value2);
            }
            MutableState editing = (MutableState) value2;
            Object value3 = composer.rememberedValue();
            if (value3 == empty) {
                // A null error means nothing is shown until a lambda sets one.
                value3 = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(value3);
            }
            MutableState error = (MutableState) value3;
            Object value4 = composer.rememberedValue();
            if (value4 == empty) {
                long defaultAmount = ThemeValues.defaultAmount;
                // The budget starts at `ThemeValues.defaultAmount`, wrapped in a `SatsAmount`.
                value4 = StateFactory.mutableStateOf(new SatsAmount(defaultAmount));
                composer.updateRememberedValue(value4);
            }
            MutableState budget = (MutableState) value4;
            boolean invalid = (dirty & 0xe) == 4;
            Object onClick = composer.rememberedValue();
            // Keyed on `state` only, like the other sections' click actions.
            if (invalid || onClick == empty) {
                onClick = new ClickAction(state, (byte) 0);
                composer.updateRememberedValue(onClick);
            }
            // The header lambda also gets `state` and `context`. The body lambda also gets the
            // `editing` flag, which the header does not receive.
            titledSection("nwc", (Action) onClick,
                    ComposeLambdas.composableLambda(-1902573443, new FollowContent(state, context, uri, error, budget), composer),
                    ComposeLambdas.composableLambda(-760681996, new SectionContent(uri, editing, error, budget, (byte) 1), composer),
                    composer, 3462);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionUpdate(state, changed, (byte) 3);
        }
    }

    /**
     * Builds one report row: the label padded to 15 characters, the count right-aligned in 6, two
     * spaces, then the value, with trailing whitespace removed and a newline added. Example:
     * ("reactions", "4", "") gives "reactions" followed by 11 spaces, then "4\n".
     */
    public static final String formatStatLine(String label, String n, String value) {
        String line = TextPad.padEnd(label, 15) + TextPad.padStart(n, 6, ' ') + "  " + value;
        // drop trailing whitespace before the line break
        int index = line.length() - 1;
        CharSequence trimmed;
        trim: {
            // Scans back from the last character. At the first non-whitespace character it keeps
            // everything up to and including that character.
            if (index >= 0) {
                while (true) {
                    int previous = index - 1;
                    if (!CharChecks.isWhitespace(line.charAt(index))) {
                        index++;
                        trimmed = line.subSequence(0, index);
                        break trim;
                    }
                    if (previous < 0) {
                        break;
                    }
                    index = previous;
                }
            }
            // Reached only when every character is whitespace, for example when the label, count
            // and value are all empty. The row is then just "\n".
            trimmed = "";
        }
        return trimmed.toString() + "\n";
    }

    /** The chip under the name the catch-up and stats bodies call it by. */
    public static final void summaryChip(String label, long color, boolean enabled, Action onClick, Composer composer, int changed, int defaults) {
        // The arguments and flags pass through unchanged, which works because this method has the
        // same parameter order, and therefore the same bit slots, as `satsChip`.
        satsChip(label, color, enabled, onClick, composer, changed, defaults);
    }

    /** The full-width button under the name the note detail sheet calls it by. */
    public static final void actionButton(String label, long color, Action onClick, Composer composer, int changed, int defaults) {
        // The arguments and flags pass through unchanged, because this method has the same
        // parameter order, and therefore the same bit slots, as `satsCard`.
        satsCard(label, color, onClick, composer, changed, defaults);
    }
}
