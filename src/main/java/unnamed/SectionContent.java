/*
 * Renders one of three screen sections, chosen by the variant byte, into the composer passed to c.
 * Variant 0 shows follow-set loading status, warnings and a list. Variant 1 shows an editable
 * nostr+walletconnect URI with a visibility toggle and a status message. Any other variant lays
 * out a note's header and a column of action buttons. The four Object slots carry each variant's
 * inputs and are cast inside c. Handlers are cached through composer.K and composer.g0, so they
 * are rebuilt only when the inputs they capture change.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;

public final class SectionContent implements o50 {
    /**
     * 0 and 1 select their own case in c; every other value falls through to the default note
     * section.
     */
    public final byte variant;
    /**
     * Each of the four slots is cast in c to the type its variant expects. A variant paired with
     * the wrong objects fails with ClassCastException at those casts.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Variant comes last in the parameter list even though it is stored first; callers must pass
     * the four inputs in the order each case in c reads them.
     */
    public SectionContent(Object first, Object second, Object third, Object fourth, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object c(Object scope, Object composerObject, Object changedObject) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        ro0 modifier = ro0.a;
        // kn.a is compared by identity with composer.K() to tell whether a remembered slot has
        // been filled yet.
        hz0 emptyMarker = kn.a;
        Object fourthValue = this.fourth;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (variant) {
            case 0: {
                gf1 resultState = (nq0) firstValue;
                gf1 loadingState = (nq0) secondValue;
                gf1 errorState = (nq0) thirdValue;
                nq0 selectionState = (nq0) fourthValue;
                g60 composer = (g60) composerObject;
                int changed = (Integer) changedObject;
                // skip when nothing changed and the composer allows skipping
                if ((changed & 17) != 16 || !composer.z()) {
                    FollowSetsResult value = (FollowSetsResult) resultState.getValue();
                    // Text priority is loading, then error, then summary, then the plain
                    // "loading…" fallback. For example, 3 sets, 5 muted, 120 events and 2 warnings
                    // yield "3 sets · 5 muted · 120 events · 2 warnings".
                    String str;
                    if ((Boolean) loadingState.getValue()) {
                        str = "loading from relays… (private members need Amber)";
                    } else if ((String) errorState.getValue() != null) {
                        str = "failed: " + (String) errorState.getValue();
                    } else if (value != null) {
                        java.util.List warnings = value.warnings;
                        StringBuilder sb = new StringBuilder();
                        sb.append(value.sets.size());
                        sb.append(" sets · ");
                        sb.append(value.muted.entries.size());
                        sb.append(" muted · ");
                        sb.append(value.eventCount);
                        sb.append(" events");
                        if (!warnings.isEmpty()) {
                            sb.append(" · " + warnings.size() + " warnings");
                        }
                        str = sb.toString();
                    } else {
                        str = "loading…";
                    }
                    cl1 bodyStyle = TextStyles.body;
                    // The color depends only on whether an error is present, not on which text was
                    // chosen. So an error that is still set while loading is true colors the
                    // loading text with Palette.error.
                    mk1.b(str, null, (String) errorState.getValue() != null ? Palette.error : Palette.dim, 0L, 0L, 0L, 0, false, 2, 0, bodyStyle, composer, 0, 3072, 57338);
                    // warningList stays null unless a result exists and has at least one warning,
                    // so an empty list is treated the same as no result.
                    java.util.List warningList = null;
                    if (value != null) {
                        java.util.List warnings = value.warnings;
                        if (!warnings.isEmpty()) {
                            warningList = warnings;
                        }
                    }
                    // Both branches call V with their own key and then p(false). Taking either
                    // path makes the same number of calls.
                    if (warningList == null) {
                        composer.V(-1515330180);
                        composer.p(false);
                    } else {
                        composer.V(-1515330179);
                        mk1.b("! " + jk.g1(warningList), null, Palette.warning, 0L, 0L, 0L, 0, false, 2, 0, bodyStyle, composer, 0, 3072, 57338);
                        composer.p(false);
                    }
                    r11.b(composer, androidx.compose.foundation.layout.c.d(modifier, 8.0f));
                    // The "no follow sets" hint needs a loaded result whose sets list is empty. A
                    // null result, while still loading, shows nothing here.
                    if (value != null && value.sets.isEmpty()) {
                        composer.V(-1515091913);
                        cl1 smallStyle = TextStyles.small;
                        mk1.b("no kind-30000 follow sets found for this account", null, Palette.dim, 0L, 0L, 0L, 0, false, 0, 0, smallStyle, composer, 6, 0, 65530);
                        composer.p(false);
                    } else {
                        composer.V(-1514980964);
                        composer.p(false);
                    }
                    uo0 fillWidth = androidx.compose.foundation.layout.c.c(modifier, 1.0f);
                    boolean valueChanged = composer.h(value);
                    Object content = composer.K();
                    // The handler is rebuilt when composer.h(value) reports a different result or
                    // when nothing has been stored yet. Otherwise the stored FollowSetsHandler is
                    // reused with the same selection state.
                    if (valueChanged || content == emptyMarker) {
                        content = new FollowSetsHandler(value, selectionState, (byte) 1);
                        composer.g0(content);
                    }
                    cn0.f(fillWidth, null, null, null, null, null, false, (j50) content, composer, 6);
                    break;
                } else {
                    composer.Q();
                    break;
                }
            }
            case 1: {
                nq0 uriState = (nq0) firstValue;
                nq0 visibleState = (nq0) secondValue;
                gf1 messageState = (nq0) thirdValue;
                gf1 messageColorState = (nq0) fourthValue;
                g60 composer = (g60) composerObject;
                int changed = (Integer) changedObject;
                if ((changed & 17) != 16 || !composer.z()) {
                    cl1 bodyStyle = TextStyles.body;
                    mk1.b("nostr+walletconnect://…", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65534);
                    r11.b(composer, androidx.compose.foundation.layout.c.d(modifier, 8.0f));
                    String uri = (String) uriState.getValue();
                    uo0 fillWidth = androidx.compose.foundation.layout.c.c(modifier, 1.0f);
                    w61 shape = x61.a(2.0f);
                    // the credential is masked unless the user made it visible
                    ar1 transformation = ((Boolean) visibleState.getValue()).booleanValue() ? hz0.t : new ex0();
                    wi1 colors = ScreensKt.resolveTextStyle(composer);
                    // Unlike the handlers in the other cases, onChange and onToggle are created
                    // only on the first pass, with no change check. They capture the state objects
                    // themselves rather than their current values.
                    Object onChange = composer.K();
                    if (onChange == emptyMarker) {
                        onChange = new ToggleAction(uriState, (byte) 2);
                        composer.g0(onChange);
                    }
                    aw0.a(uri, (j50) onChange, fillWidth, false, bodyStyle, null, transformation, null, null, false, 4, 0, shape, colors, composer, 432, 113246208, 1687512);
                    r11.b(composer, androidx.compose.foundation.layout.c.d(modifier, 6.0f));
                    Object onToggle = composer.K();
                    if (onToggle == emptyMarker) {
                        onToggle = new ClickAction(visibleState, (byte) 2);
                        composer.g0(onToggle);
                    }
                    cn0.i((y40) onToggle, null, false, null, null, null, vs.L(-1876652329, new ToggleHandler(visibleState, (byte) 1), composer), composer, 805306374, 510);
                    // A message is optional. When present, its color comes from
                    // messageColorState's qk value, so the two states are expected to be set
                    // together.
                    String message = (String) messageState.getValue();
                    // Each branch calls V with its own key, and the single p(false) after the
                    // if/else ends whichever group was opened.
                    if (message == null) {
                        composer.V(-1229045908);
                    } else {
                        composer.V(-1229045907);
                        mk1.b(message, null, ((qk) messageColorState.getValue()).a, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                    }
                    composer.p(false);
                    r11.b(composer, androidx.compose.foundation.layout.c.d(modifier, 10.0f));
                    mk1.b("The string is a bearer credential for your wallet. It is stored encrypted with a key held by the Android keystore, never in plain preferences.", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65534);
                    break;
                } else {
                    composer.Q();
                    break;
                }
            }
            default: {
                NoteState noteState = (NoteState) firstValue;
                AppState appState = (AppState) secondValue;
                j9 uriHandler = (j9) thirdValue;
                ck clipboard = (ck) fourthValue;
                g60 composer = (g60) composerObject;
                int changed = (Integer) changedObject;
                if ((changed & 17) != 16 || !composer.z()) {
                    // The content fills the width, gets 16 of horizontal padding from b.f, and
                    // then passes through b.g with mask 7.
                    uo0 padded = androidx.compose.foundation.layout.b.g(androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.c(modifier, 1.0f), 16.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 7);
                    // inlined column layout node
                    el measurePolicy = cl.a(fn0.b, s2.p, composer, 0);
                    int keyHash = qc0.t(composer);
                    lx0 locals = composer.l();
                    uo0 materialized = fn0.n0(composer, padded);
                    fo constructor = gn.b;
                    composer.Z();
                    // composer.R picks the branch: when it is true the node is created through
                    // composer.k with gn.b, otherwise composer.j0 is called. The four h31.m calls
                    // then set the measure policy, locals, key hash and modifier in that order.
                    if (composer.R) {
                        composer.k(constructor);
                    } else {
                        composer.j0();
                    }
                    h31.m(gn.e, composer, measurePolicy);
                    h31.m(gn.d, composer, locals);
                    hb setKeyHash = gn.f;
                    // The key hash is written when composer.R is true or when the value returned
                    // by composer.K differs from keyHash. Otherwise it is left as is.
                    if (composer.R || !rc0.x(composer.K(), keyHash)) {
                        w9.p(keyHash, composer, keyHash, setKeyHash);
                    }
                    h31.m(gn.c, composer, materialized);
                    // The header passes the note id and 12 to gg1.W and appends an ellipsis. The
                    // timestamp below it is formatted by AppSettings.formatTimestamp.
                    mk1.b("note " + gg1.W(noteState.id, 12) + "…", null, Palette.accent, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.heading, composer, 0, 0, 65530);
                    mk1.b(AppSettings.formatTimestamp(noteState.createdAt), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.body, composer, 0, 0, 65534);
                    r11.b(composer, androidx.compose.foundation.layout.c.d(modifier, 10.0f));
                    // RETRY appears only for a FAILED note for which gg1.J(noteState.detail)
                    // returns false. In every other case an empty V/p pair is emitted under key
                    // -1977240197.
                    if (noteState.status != NoteStatus.FAILED || gg1.J(noteState.detail)) {
                        composer.V(-1977240197);
                        composer.p(false);
                    } else {
                        composer.V(-1977558288);
                        long retryColor = Palette.warning;
                        // composer.h checks the note, while composer.f checks appState. The
                        // bitwise | evaluates both calls every time instead of stopping at the
                        // first true one.
                        boolean retryChanged = composer.h(noteState) | composer.f(appState);
                        Object onRetry = composer.K();
                        if (retryChanged || onRetry == emptyMarker) {
                            onRetry = new RetryHandler(noteState, appState);
                            composer.g0(onRetry);
                        }
                        ZapStatsSections.actionButton("RETRY THIS NOTE", retryColor, (y40) onRetry, composer, 6, 0);
                        composer.p(false);
                    }
                    // Each button's handler depends on the inputs it captures, so the open, copy
                    // and close actions each keep their own cached slot and change check.
                    boolean openChanged = composer.h(uriHandler) | composer.h(noteState) | composer.f(appState);
                    Object onOpen = composer.K();
                    if (openChanged || onOpen == emptyMarker) {
                        onOpen = new NoteLinkAction(appState, uriHandler, noteState, (byte) 1);
                        composer.g0(onOpen);
                    }
                    ZapStatsSections.actionButton("OPEN IN NJUMP ↗", 0L, (y40) onOpen, composer, 6, 2);
                    boolean linkChanged = composer.h(clipboard) | composer.h(noteState) | composer.f(appState);
                    Object onCopyLink = composer.K();
                    if (linkChanged || onCopyLink == emptyMarker) {
                        // The four NoteCopyAction instances differ only in their byte, 0 to 3. By
                        // their button labels these are the link, event id, author npub and note
                        // text.
                        onCopyLink = new NoteCopyAction(clipboard, noteState, appState, (byte) 0);
                        composer.g0(onCopyLink);
                    }
                    ZapStatsSections.actionButton("COPY NJUMP LINK", 0L, (y40) onCopyLink, composer, 6, 2);
                    boolean idChanged = composer.h(clipboard) | composer.h(noteState) | composer.f(appState);
                    Object onCopyId = composer.K();
                    if (idChanged || onCopyId == emptyMarker) {
                        onCopyId = new NoteCopyAction(clipboard, noteState, appState, (byte) 1);
                        composer.g0(onCopyId);
                    }
                    ZapStatsSections.actionButton("COPY EVENT ID", 0L, (y40) onCopyId, composer, 6, 2);
                    boolean authorChanged = composer.h(clipboard) | composer.h(noteState) | composer.f(appState);
                    Object onCopyAuthor = composer.K();
                    if (authorChanged || onCopyAuthor == emptyMarker) {
                        onCopyAuthor = new NoteCopyAction(clipboard, noteState, appState, (byte) 2);
                        composer.g0(onCopyAuthor);
                    }
                    ZapStatsSections.actionButton("COPY AUTHOR NPUB", 0L, (y40) onCopyAuthor, composer, 6, 2);
                    boolean textChanged = composer.h(clipboard) | composer.h(noteState) | composer.f(appState);
                    Object onCopyText = composer.K();
                    if (textChanged || onCopyText == emptyMarker) {
                        onCopyText = new NoteCopyAction(clipboard, noteState, appState, (byte) 3);
                        composer.g0(onCopyText);
                    }
                    ZapStatsSections.actionButton("COPY NOTE TEXT", 0L, (y40) onCopyText, composer, 6, 2);
                    long closeColor = Palette.dim;
                    // CLOSE depends only on appState, so it is the one handler here that ignores
                    // note, clipboard and URI handler changes.
                    boolean closeChanged = composer.f(appState);
                    Object onClose = composer.K();
                    if (closeChanged || onClose == emptyMarker) {
                        onClose = new AppStateAction(appState, (byte) 7);
                        composer.g0(onClose);
                    }
                    ZapStatsSections.actionButton("CLOSE", closeColor, (y40) onClose, composer, 6, 0);
                    // Called once after every child above, matching the single Z() call that began
                    // the column; the other branches in this method pass false to p.
                    composer.p(true);
                    break;
                } else {
                    // When the skip condition holds, composer.Q() is called in place of the body.
                    // Each case has the same fallback.
                    composer.Q();
                    break;
                }
            }
        }
        return unit;
    }
}
