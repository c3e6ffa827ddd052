/*
 * Renders one of three Compose bodies. Kind 0 is a scrolling reaction picker with a header, an
 * emoji grid, custom-emoji chips, two text fields and two action chips. Kind 1 is a scrolling
 * panel with a key field, an optional status message and an optional event id with a copy chip.
 * Any other kind is a row of five action chips. Each constructor fixes kind and stores its
 * arguments in shared Object fields, which invoke casts back by kind. Callbacks are kept in
 * remembered slots and rebuilt only when what they capture changes.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

/**
 * Composable body shared by three sheets; {@link #kind} selects which one is rendered.
 */
public final class ReactionSheetContent implements DelaySource {
    /**
     * Holds the ScrollPosition for kind 0 and a ClipboardAccess for kinds 1 and 2.
     */
    public final Object source;
    /**
     * Holds the reaction state for kind 0, the status message state for kind 1, and a plain String
     * for kind 2, which is the text the copy and share chips act on.
     */
    public final Object reaction;
    /**
     * Holds the first input state for kind 0, the message color state for kind 1, and an android
     * Context for kind 2.
     */
    public final Object context;
    /**
     * Kind 0 uses this as the image URL state. Kind 1 uses it as the key field text, and kind 2
     * uses it as the state the third chip toggles.
     */
    public final MutableValue imageUrl;
    /**
     * Captured by the copy, share, apply, clear and close actions. A change to it rebuilds those
     * remembered callbacks.
     */
    public final SheetCallback handler;
    /**
     * Holds the second input text for kind 0, the event id state for kind 1, and the SnapshotValue
     * that the clear action receives for kind 2.
     */
    public final MutableValue label;
    /**
     * Set once by each constructor to 0, 1 or 2, and read only by the switch in invoke. Any value
     * other than 0 or 1 goes to the default branch.
     */
    public final byte kind;

    /**
     * The kind 0 constructor. The picker scrolls with the scroll position the caller passes in.
     */
    public ReactionSheetContent(ScrollPosition scrollState, MutableValue imageUrl, MutableValue reaction,
            MutableValue context, MutableValue label, SheetCallback handler) {
        kind = 0;
        this.source = scrollState;
        this.imageUrl = imageUrl;
        this.reaction = reaction;
        this.context = context;
        this.label = label;
        this.handler = handler;
    }

    /**
     * The kind 2 constructor. The string argument becomes the text that the copy and share chips
     * act on.
     */
    public ReactionSheetContent(ClipboardAccess clipboard, String text, SheetCallback handler, Context appContext,
            MutableValue state, SnapshotValue snapshotState) {
        kind = 2;
        this.source = clipboard;
        this.reaction = text;
        this.handler = handler;
        this.context = appContext;
        this.imageUrl = state;
        this.label = snapshotState;
    }

    /**
     * The kind 1 constructor. No scroll position is taken, because that body creates and remembers
     * its own.
     */
    public ReactionSheetContent(MutableValue imageUrl, MutableValue reaction, MutableValue context,
            MutableValue label, ClipboardAccess clipboard, SheetCallback handler) {
        kind = 1;
        this.imageUrl = imageUrl;
        this.reaction = reaction;
        this.context = context;
        this.label = label;
        this.source = clipboard;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                ScrollPosition scrollState = (ScrollPosition) source;
                MutableValue reactionState = (MutableValue) reaction;
                MutableValue firstInputState = (MutableValue) context;
                ColumnReceiver column = (ColumnReceiver) receiver;
                g60 composer = (g60) composerArg;
                int changed = ((Integer) changedArg).intValue();
                Object spacingAlignment = Alignments.START;
                Alignment rowAlignment = Alignments.TOP;
                // Dereferences the receiver so that a null receiver fails here, before any
                // composer work starts.
                column.getClass();
                // When the changed mask reports no parameter change and the composer allows
                // skipping, the stored output is reused and nothing below runs.
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The outer column scrolls vertically with the caller's scroll state.
                    Modifier scrollModifier = ComposeFunctions.verticalScroll(androidx.compose.foundation.layout.c.c,
                            scrollState);
                    ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnPolicy(Lists.TOP_ARRANGEMENT,
                            Alignments.START, composer, 0);
                    int columnKeyHash = ComposeUtils.currentKeyHash(composer);
                    LocalValueMap columnLocals = composer.currentLocals();
                    Modifier columnModifier = Lists.materializeModifier(composer, scrollModifier);
                    UiNode.COMPANION.getClass();
                    NodeFactory columnConstructor = UiNodeCompanion.CONSTRUCTOR;
                    // Node emission follows a fixed protocol. Start a reusable node, create it on
                    // first insertion or reuse the existing one, then set measure policy, locals,
                    // key hash and modifier. A later endGroup(true) closes the node.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(columnConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiNodeCompanion.SET_MEASURE_POLICY, composer, columnPolicy);
                    NodeUpdater.set(UiNodeCompanion.SET_LOCALS, composer, columnLocals);
                    NodeLambda columnSetKeyHash = UiNodeCompanion.SET_KEY_HASH;
                    // The key hash is written only on insertion or when it differs from the
                    // remembered value, which avoids a redundant update on recomposition.
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), columnKeyHash)) {
                        KeyHashUpdater.update(columnKeyHash, composer, columnKeyHash, columnSetKeyHash);
                    }
                    NodeUpdater.set(UiNodeCompanion.SET_MODIFIER, composer, columnModifier);
                    String imageValue = (String) imageUrl.getValue();
                    String header;
                    // A null or blank image gives just the reaction text. A 50-character image URL
                    // adds only its first 34 characters after the reaction.
                    if (imageValue != null && !Strings.isBlank(imageValue)) {
                        header = "reaction: " + ((String) reactionState.getValue()) + " \u00b7 image: "
                                + Strings.take((String) imageUrl.getValue(), 34);
                    } else {
                        header = "reaction: " + ((String) reactionState.getValue());
                    }
                    TextStyleSpec headerStyle = TextStyles.EMPHASIS;
                    String currentImage = (String) imageUrl.getValue();
                    // The header turns to the secondary color while an image is set, matching the
                    // text choice above.
                    long headerColor = currentImage != null && !Strings.isBlank(currentImage) ? Palette.SECONDARY
                            : Palette.PRIMARY;
                    TextViews.text(header, null, headerColor, 0L, 0L, 0L, 0, false, 0, 0, headerStyle, composer, 0, 0,
                            65530);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(EmptyModifier.INSTANCE, 10.0F));
                    TextStyleSpec sectionStyle = TextStyles.SECTION_HEADER;
                    TextViews.text("\u2500\u2500 unicode", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, sectionStyle, composer,
                            6, 0, 65534);
                    // A replace group wraps the emoji grid and is closed by endGroup(false) after
                    // the rows loop.
                    composer.startReplaceGroup(981132769);
                    // split the emoji list into rows of at most six
                    List emojiList = ZapStatsSections.emojis;
                    ArrayList<List> rows;
                    // Random-access lists are chunked by index. Other lists go through an
                    // iterator-based chunker.
                    if (emojiList instanceof RandomAccess) {
                        int size = emojiList.size();
                        // With 14 emojis there are 2 full rows and 1 partial row, so capacity is 3
                        // and the rows hold 6, 6 and 2.
                        int fullRows = size / 6;
                        int partialRow = size % 6 == 0 ? 0 : 1;
                        rows = new ArrayList<>(fullRows + partialRow);
                        // The start >= 0 test ends the loop if start += 6 overflows to a negative
                        // value.
                        for (int start = 0; start >= 0 && start < size; start += 6) {
                            int count = size - start;
                            // Trims the last row to however many elements remain.
                            if (6 <= count) {
                                count = 6;
                            }
                            ArrayList row = new ArrayList<>(count);
                            for (int offset = 0; offset < count; offset++) {
                                row.add(emojiList.get(offset + start));
                            }
                            rows.add(row);
                        }
                    } else {
                        rows = new ArrayList<>();
                        Iterator iterator = emojiList.iterator();
                        Iterator chunks;
                        // An empty list yields an empty iterator, so no rows are built and no row
                        // nodes are emitted.
                        if (!iterator.hasNext()) {
                            chunks = EmptyIterator.INSTANCE;
                        } else {
                            chunks = ComposeFunctions.iteratorOf(new ChunkingBlock(iterator, null));
                        }
                        while (chunks.hasNext()) {
                            rows.add((List) chunks.next());
                        }
                    }
                    for (List row : rows) {
                        // Each row fills the full width, and its chips split that width by equal
                        // weight.
                        Modifier rowModifier = androidx.compose.foundation.layout.c.c(EmptyModifier.INSTANCE, 1.0F);
                        RowMeasurePolicy rowPolicy = RowPolicies.rowPolicy(Lists.START_ARRANGEMENT, rowAlignment,
                                composer, 0);
                        int rowKeyHash = ComposeUtils.currentKeyHash(composer);
                        LocalValueMap rowLocals = composer.currentLocals();
                        Modifier materializedRow = Lists.materializeModifier(composer, rowModifier);
                        UiNode.COMPANION.getClass();
                        NodeFactory rowConstructor = UiNodeCompanion.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(rowConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(UiNodeCompanion.SET_MEASURE_POLICY, composer, rowPolicy);
                        NodeUpdater.set(UiNodeCompanion.SET_LOCALS, composer, rowLocals);
                        NodeLambda rowSetKeyHash = UiNodeCompanion.SET_KEY_HASH;
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), rowKeyHash)) {
                            KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, rowSetKeyHash);
                        }
                        NodeUpdater.set(UiNodeCompanion.SET_MODIFIER, composer, materializedRow);
                        // Each row wraps its chips in a replace group, which is closed just before
                        // the row node.
                        composer.startReplaceGroup(1283433074);
                        for (String emoji : (Iterable<String>) row) {
                            // The click action is rebuilt only when this emoji changes. Otherwise
                            // the remembered one is reused across recompositions.
                            boolean emojiChanged = composer.changed(emoji);
                            // rememberedValue returns the slot's stored object, or
                            // ComposerDefaults.EMPTY on first composition. The calls must come in
                            // the same order on every composition so each reads its own slot.
                            Object onEmojiClick = composer.rememberedValue();
                            if (emojiChanged || onEmojiClick == ComposerDefaults.EMPTY) {
                                onEmojiClick = new SheetAction(emoji, reactionState, imageUrl, (byte) 3);
                                composer.updateRememberedValue(onEmojiClick);
                            }
                            // the chip is highlighted when it is the chosen plain reaction
                            long borderColor = Equality.areEqual((String) reactionState.getValue(), emoji)
                                    && (String) imageUrl.getValue() == null ? Palette.PRIMARY : Palette.OUTLINE;
                            // Every chip gets weight 1, so a short last row has fewer and wider
                            // chips than a full row.
                            Surfaces.button((NoArgFunction) onEmojiClick,
                                    androidx.compose.foundation.layout.b.d(RowReceiver.weight(1.0F), 2.0F), false,
                                    Shapes.rounded(2.0F), null, ComposeBuilders.border(1.0F, borderColor),
                                    new Padding(0.0F, 0.0F, 0.0F, 0.0F),
                                    ComposeBuilders.rememberLambda(-2130653434, new ChipLabel(emoji, (byte) 0),
                                            composer),
                                    composer, 817889280, 308);
                        }
                        // Closes the per-row chip group first and then the row node, in reverse
                        // order of opening.
                        composer.endGroup(false);
                        composer.endGroup(true);
                    }
                    // Closes the emoji grid group opened before chunking.
                    composer.endGroup(false);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(EmptyModifier.INSTANCE, 10.0F));
                    TextViews.text("\u2500\u2500 custom emoji (NIP-30)", null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                            sectionStyle, composer, 6, 0, 65534);
                    // The custom emoji chips sit in one row with spacing 6 between them.
                    RowMeasurePolicy emoteRowPolicy = RowPolicies.rowPolicy(
                            new SpacedArrangement(6.0F, spacingAlignment), rowAlignment, composer, 6);
                    int emoteKeyHash = ComposeUtils.currentKeyHash(composer);
                    LocalValueMap emoteLocals = composer.currentLocals();
                    Modifier emoteModifier = Lists.materializeModifier(composer, EmptyModifier.INSTANCE);
                    UiNode.COMPANION.getClass();
                    NodeFactory emoteConstructor = UiNodeCompanion.CONSTRUCTOR;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(emoteConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiNodeCompanion.SET_MEASURE_POLICY, composer, emoteRowPolicy);
                    NodeUpdater.set(UiNodeCompanion.SET_LOCALS, composer, emoteLocals);
                    NodeLambda emoteSetKeyHash = UiNodeCompanion.SET_KEY_HASH;
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), emoteKeyHash)) {
                        KeyHashUpdater.update(emoteKeyHash, composer, emoteKeyHash, emoteSetKeyHash);
                    }
                    NodeUpdater.set(UiNodeCompanion.SET_MODIFIER, composer, emoteModifier);
                    composer.startReplaceGroup(-274630998);
                    // Each emote entry is a triple read as id, value and chip label.
                    for (Triple emote : (List<Triple>) ZapStatsSections.emotes) {
                        String emoteId = (String) emote.first;
                        String emoteValue = (String) emote.second;
                        String emoteLabel = (String) emote.third;
                        long emoteColor = Palette.SECONDARY;
                        // The non-short-circuit | runs both changed checks, so each one records
                        // its own slot. With ||, a true first check would skip the second and
                        // misalign later slots.
                        boolean emoteChanged = composer.changed(emoteId) | composer.changed(emoteValue);
                        Object onEmoteClick = composer.rememberedValue();
                        if (emoteChanged || onEmoteClick == ComposerDefaults.EMPTY) {
                            onEmoteClick = new EmojiClickAction(emoteId, emoteValue, reactionState, imageUrl,
                                    (byte) 1);
                            composer.updateRememberedValue(onEmoteClick);
                        }
                        ZapStatsSections.satsChip(emoteLabel, emoteColor, false, (NoArgFunction) onEmoteClick,
                                composer, 0, 4);
                    }
                    // Closes the emote group and then the emote row node.
                    composer.endGroup(false);
                    composer.endGroup(true);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(EmptyModifier.INSTANCE, 8.0F));
                    // This row holds the two text fields, centered vertically and spaced by 8.
                    RowMeasurePolicy fieldRowPolicy = RowPolicies.rowPolicy(
                            new SpacedArrangement(8.0F, spacingAlignment), Alignments.CENTER_VERTICALLY, composer, 54);
                    int fieldKeyHash = ComposeUtils.currentKeyHash(composer);
                    LocalValueMap fieldLocals = composer.currentLocals();
                    Modifier fieldRowModifier = Lists.materializeModifier(composer, EmptyModifier.INSTANCE);
                    UiNode.COMPANION.getClass();
                    NodeFactory constructor = UiNodeCompanion.CONSTRUCTOR;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // The node constructor and setters fetched here are reused by the button row
                    // below.
                    NodeLambda setMeasurePolicy = UiNodeCompanion.SET_MEASURE_POLICY;
                    NodeUpdater.set(setMeasurePolicy, composer, fieldRowPolicy);
                    NodeLambda setLocals = UiNodeCompanion.SET_LOCALS;
                    NodeUpdater.set(setLocals, composer, fieldLocals);
                    NodeLambda setKeyHash = UiNodeCompanion.SET_KEY_HASH;
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), fieldKeyHash)) {
                        KeyHashUpdater.update(fieldKeyHash, composer, fieldKeyHash, setKeyHash);
                    }
                    NodeLambda setModifier = UiNodeCompanion.SET_MODIFIER;
                    NodeUpdater.set(setModifier, composer, fieldRowModifier);
                    // The first field edits the state stored in context. Its setter captures only
                    // that final state, so it is built once.
                    String firstInputText = (String) firstInputState.getValue();
                    // Weights 1 and 1.6 give the second field 1.6 parts of the row width for every
                    // part the first field gets.
                    Modifier firstInputModifier = RowReceiver.weight(1.0F);
                    TextStyleSpec bodyStyle = TextStyles.BODY;
                    CornerShape firstInputShape = Shapes.rounded(2.0F);
                    wi1 firstInputColors = ScreensKt.resolveTextStyle(composer);
                    Object onFirstInputChange = composer.rememberedValue();
                    if (onFirstInputChange == ComposerDefaults.EMPTY) {
                        onFirstInputChange = new StateSetter(firstInputState, (byte) 0);
                        composer.updateRememberedValue(onFirstInputChange);
                    }
                    TextFields.outlinedField(firstInputText, (OneArgFunction) onFirstInputChange, firstInputModifier,
                            false, bodyStyle, ComposeBuilders.FIRST_FIELD_LABEL, null, null, null, true, 0, 0,
                            firstInputShape, firstInputColors, composer, 1572912, 12582912, 1965976);
                    MutableValue secondInputState = label;
                    String secondInputText = (String) secondInputState.getValue();
                    Modifier secondInputModifier = RowReceiver.weight(1.6F);
                    CornerShape secondInputShape = Shapes.rounded(2.0F);
                    wi1 secondInputColors = ScreensKt.resolveTextStyle(composer);
                    Object onSecondInputChange = composer.rememberedValue();
                    if (onSecondInputChange == ComposerDefaults.EMPTY) {
                        onSecondInputChange = new StateSetter(secondInputState, (byte) 1);
                        composer.updateRememberedValue(onSecondInputChange);
                    }
                    TextFields.outlinedField(secondInputText, (OneArgFunction) onSecondInputChange,
                            secondInputModifier, false, bodyStyle, ComposeBuilders.SECOND_FIELD_LABEL, null, null,
                            null, true, 0, 0, secondInputShape, secondInputColors, composer, 1572912, 12582912,
                            1965976);
                    // Closes the text field row node.
                    composer.endGroup(true);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(EmptyModifier.INSTANCE, 6.0F));
                    // The button row reuses the constructor and setters fetched for the field row.
                    RowMeasurePolicy buttonRowPolicy = RowPolicies.rowPolicy(
                            new SpacedArrangement(8.0F, spacingAlignment), rowAlignment, composer, 6);
                    int buttonKeyHash = ComposeUtils.currentKeyHash(composer);
                    LocalValueMap buttonLocals = composer.currentLocals();
                    Modifier buttonRowModifier = Lists.materializeModifier(composer, EmptyModifier.INSTANCE);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, buttonRowPolicy);
                    NodeUpdater.set(setLocals, composer, buttonLocals);
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), buttonKeyHash)) {
                        KeyHashUpdater.update(buttonKeyHash, composer, buttonKeyHash, setKeyHash);
                    }
                    NodeUpdater.set(setModifier, composer, buttonRowModifier);
                    long useCustomColor = Palette.PRIMARY;
                    SheetCallback callback = handler;
                    // The apply action also captures final state fields of this object, so handler
                    // is the only input that can change and the only one checked.
                    boolean callbackChanged = composer.changed(callback);
                    Object onUseCustom = composer.rememberedValue();
                    if (callbackChanged || onUseCustom == ComposerDefaults.EMPTY) {
                        onUseCustom = new ApplyAction(callback, firstInputState, secondInputState, reactionState,
                                imageUrl, (byte) 0);
                        composer.updateRememberedValue(onUseCustom);
                    }
                    ZapStatsSections.satsChip("USE CUSTOM", useCustomColor, false, (NoArgFunction) onUseCustom,
                            composer, 6, 4);
                    long plainColor = Palette.MUTED;
                    Object onPlainEmoji = composer.rememberedValue();
                    // This action captures only final states, so it is built once and then reused.
                    if (onPlainEmoji == ComposerDefaults.EMPTY) {
                        onPlainEmoji = new SheetAction(firstInputState, reactionState, imageUrl, (byte) 4);
                        composer.updateRememberedValue(onPlainEmoji);
                    }
                    ZapStatsSections.satsChip("PLAIN EMOJI", plainColor, false, (NoArgFunction) onPlainEmoji,
                            composer, 3078, 4);
                    composer.endGroup(true);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(EmptyModifier.INSTANCE, 8.0F));
                    TextViews.text(
                            "custom reactions are sent as content ':shortcode:' with an emoji tag holding the image url",
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65534);
                    // Closes the outer scrolling column node.
                    composer.endGroup(true);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // In this branch, reaction holds the status message state and context holds its
                // color state.
                ReadableValue messageState = (MutableValue) reaction;
                ReadableValue colorState = (MutableValue) context;
                ClipboardAccess clipboard = (ClipboardAccess) source;
                ColumnReceiver column = (ColumnReceiver) receiver;
                g60 composer = (g60) composerArg;
                int changed = ((Integer) changedArg).intValue();
                column.getClass();
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier scrollModifier = ComposeFunctions.verticalScroll(androidx.compose.foundation.layout.c.c,
                            ComposeFunctions.rememberScrollPosition(composer));
                    ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnPolicy(Lists.TOP_ARRANGEMENT,
                            Alignments.START, composer, 0);
                    int keyHash = ComposeUtils.currentKeyHash(composer);
                    LocalValueMap locals = composer.currentLocals();
                    Modifier columnModifier = Lists.materializeModifier(composer, scrollModifier);
                    UiNode.COMPANION.getClass();
                    NodeFactory constructor = UiNodeCompanion.CONSTRUCTOR;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiNodeCompanion.SET_MEASURE_POLICY, composer, columnPolicy);
                    NodeUpdater.set(UiNodeCompanion.SET_LOCALS, composer, locals);
                    NodeLambda setKeyHash = UiNodeCompanion.SET_KEY_HASH;
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash);
                    }
                    NodeUpdater.set(UiNodeCompanion.SET_MODIFIER, composer, columnModifier);
                    TextStyleSpec bodyStyle = TextStyles.BODY;
                    TextViews.text(
                            "The log is NIP-44 encrypted to this pubkey and published as a NIP-78 document (kind 30078, d=branonor-log-\u2026). Relays store ciphertext; only the holder of that key reads it.",
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65534);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(EmptyModifier.INSTANCE, 10.0F));
                    String keyText = (String) imageUrl.getValue();
                    Modifier keyModifier = androidx.compose.foundation.layout.c.c(EmptyModifier.INSTANCE, 1.0F);
                    CornerShape keyShape = Shapes.rounded(2.0F);
                    // Only the key field gets a keyboard configuration. The other fields in this
                    // class pass none.
                    KeyboardConfig keyboard = new KeyboardConfig(2, 123);
                    wi1 keyColors = ScreensKt.resolveTextStyle(composer);
                    Object onKeyChange = composer.rememberedValue();
                    if (onKeyChange == ComposerDefaults.EMPTY) {
                        // Key edits go back into the imageUrl state through a setter that is built
                        // once.
                        onKeyChange = new StateSetter(imageUrl, (byte) 3);
                        composer.updateRememberedValue(onKeyChange);
                    }
                    TextFields.outlinedField(keyText, (OneArgFunction) onKeyChange, keyModifier, false, bodyStyle,
                            ComposeUtils.KEY_FIELD_LABEL, null, keyboard, null, true, 0, 0, keyShape, keyColors,
                            composer, 1573296, 12779520, 1933208);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(EmptyModifier.INSTANCE, 4.0F));
                    TextViews.text(
                            "defaults to your own key: the same identity Amber holds, so your desktop can read it. Paste a support pubkey to send it somewhere else.",
                            null, Palette.MUTED, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.d(EmptyModifier.INSTANCE, 12.0F));
                    String message = (String) messageState.getValue();
                    // The two branches use different group keys, so the composer never matches a
                    // shown message with an absent one. The shared endGroup below closes whichever
                    // group was opened.
                    if (message == null) {
                        composer.startReplaceGroup(-1911435534);
                    } else {
                        composer.startReplaceGroup(-1911435533);
                        TextViews.text(message, null, ((ColorValue) colorState.getValue()).value, 0L, 0L, 0L, 0, false,
                                0, 0, bodyStyle, composer, 0, 0, 65530);
                    }
                    composer.endGroup(false);
                    String eventId = (String) label.getValue();
                    // When the id is null, an empty group is opened and closed so that the slot
                    // layout stays consistent. Otherwise the group holds a spacer, the id text and
                    // a copy chip.
                    if (eventId == null) {
                        composer.startReplaceGroup(-1911332056);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-1911332055);
                        Spacers.spacer(composer,
                                androidx.compose.foundation.layout.c.d(EmptyModifier.INSTANCE, 6.0F));
                        String eventText = "event id: ".concat(eventId);
                        // The small style keeps the body style's color, monospace and bold values
                        // and sets the size to sp(10).
                        TextStyleSpec smallStyle = new cl1(bodyStyle.color, TextUnits.sp(10), bodyStyle.monospace,
                                bodyStyle.bold);
                        long eventColor = Palette.PRIMARY;
                        TextViews.text(eventText, null, eventColor, 0L, 0L, 0L, 0, false, 0, 0, smallStyle, composer,
                                0, 0, 65530);
                        // The copy action is rebuilt when the clipboard instance, the id or the
                        // handler changes. changedInstance compares the clipboard by identity.
                        boolean copyChanged = composer.changedInstance(clipboard) | composer.changed(eventId)
                                | composer.changed(handler);
                        Object onCopy = composer.rememberedValue();
                        if (copyChanged || onCopy == ComposerDefaults.EMPTY) {
                            onCopy = new CopyAction(clipboard, eventId, handler, (byte) 0);
                            composer.updateRememberedValue(onCopy);
                        }
                        ZapStatsSections.satsChip("COPY EVENT ID", eventColor, false, (NoArgFunction) onCopy,
                                composer, 6, 4);
                        composer.endGroup(false);
                    }
                    // Closes the column node opened at the start of this branch.
                    composer.endGroup(true);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Reached for kind 2 and any other kind value. The receiver is a row, so the five
                // chips are laid out horizontally.
                ClipboardAccess clipboard = (ClipboardAccess) source;
                String text = (String) reaction;
                Context appContext = (Context) context;
                SnapshotValue snapshotState = (SnapshotValue) label;
                RowReceiver row = (RowReceiver) receiver;
                g60 composer = (g60) composerArg;
                int changed = ((Integer) changedArg).intValue();
                row.getClass();
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long primaryColor = Palette.PRIMARY;
                    // The copy and share actions are rebuilt when their captured clipboard or
                    // context, the text, or the handler changes.
                    boolean copyChanged = composer.changedInstance(clipboard) | composer.changed(text)
                            | composer.changed(handler);
                    Object onCopy = composer.rememberedValue();
                    if (copyChanged || onCopy == ComposerDefaults.EMPTY) {
                        onCopy = new CopyAction(clipboard, text, handler, (byte) 1);
                        composer.updateRememberedValue(onCopy);
                    }
                    NoArgFunction copyAction = (NoArgFunction) onCopy;
                    ZapStatsSections.satsChip("COPY", primaryColor, false, copyAction, composer, 6, 4);
                    boolean shareChanged = composer.changedInstance(appContext) | composer.changed(text)
                            | composer.changed(handler);
                    Object onShare = composer.rememberedValue();
                    if (shareChanged || onShare == ComposerDefaults.EMPTY) {
                        onShare = new SheetAction(appContext, text, handler, (byte) 6);
                        composer.updateRememberedValue(onShare);
                    }
                    ZapStatsSections.satsChip("SHARE", primaryColor, false, (NoArgFunction) onShare, composer, 6, 4);
                    long secondaryColor = Palette.SECONDARY;
                    // The toggle captures only the final imageUrl state, so it is built once.
                    Object onNostr = composer.rememberedValue();
                    if (onNostr == ComposerDefaults.EMPTY) {
                        onNostr = new StateToggle(imageUrl, (byte) 5);
                        composer.updateRememberedValue(onNostr);
                    }
                    ZapStatsSections.satsChip("NOSTR", secondaryColor, false, (NoArgFunction) onNostr, composer, 3078,
                            4);
                    long warningColor = Palette.WARNING;
                    // The clear and close actions capture handler plus final fields, so handler is
                    // the only input checked before rebuilding them.
                    boolean clearChanged = composer.changed(handler);
                    Object onClear = composer.rememberedValue();
                    if (clearChanged || onClear == ComposerDefaults.EMPTY) {
                        onClear = new ClearAction(handler, snapshotState, (byte) 4);
                        composer.updateRememberedValue(onClear);
                    }
                    ZapStatsSections.satsChip("CLEAR", warningColor, false, (NoArgFunction) onClear, composer, 6, 4);
                    long mutedColor = Palette.MUTED;
                    boolean closeChanged = composer.changed(handler);
                    Object onClose = composer.rememberedValue();
                    if (closeChanged || onClose == ComposerDefaults.EMPTY) {
                        onClose = new DismissAction(handler, (byte) 14);
                        composer.updateRememberedValue(onClose);
                    }
                    ZapStatsSections.satsChip("CLOSE", mutedColor, false, (NoArgFunction) onClose, composer, 6, 4);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
