/*
 * Renders three composable bodies through one three-argument invoke. kind chooses the branch, and
 * first and second are cast to that branch's inputs. p1 is always the g60 composer and p2 an
 * Integer of flags, while p0 is never read. Every branch first tests p2 masked with 0x11 together
 * with composer.z(), and calls only composer.Q() when the masked value is 16 and z() holds.
 * Otherwise the branch emits its content, and every branch returns Unit. Chip actions are read
 * with composer.K() and replaced through composer.g0() only when an input check reports a change
 * or K() yields kn.a, so unchanged inputs reuse the stored action object.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

// Composable bodies for the catch-up card; kind picks the skip/run action row (0),
// the run summary (1) or, otherwise, the period selector with its caption.
public final class ComposeLambda implements o50 {
    /**
     * Read only by the switch in invoke; every value other than 0 and 1 runs the period-selector
     * branch.
     */
    public final byte kind;
    /**
     * Cast in invoke to AppState for kind 0, to a FollowSet that may be null for kind 1, or to the
     * nq0 period state for any other kind.
     */
    public final Object first;
    /**
     * Cast to CatchUpState for kinds 0 and 1, and to the caption String for any other kind.
     */
    public final Object second;

    /**
     * kind is the last argument here, although it is the first field.
     */
    public ComposeLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Each branch compares the object returned by composer.K() with this value to decide
        // whether a new action must be built and stored.
        hz0 empty = kn.a;
        // Used as the base for every spacer size and for the modifier of the option row.
        ro0 companion = ro0.a;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    AppState appState = (AppState) this.first;
                    CatchUpState catchUpState = (CatchUpState) this.second;
                    g60 composer = (g60) p1;
                    int intValue = (Integer) p2;
                    // The branch skips its content only when both tests pass; any other flag
                    // combination draws both chips.
                    if ((intValue & 0x11) == 16 && composer.z()) {
                        composer.Q();
                    } else {
                        long skipColor = ThemeValues.mutedColor;
                        // The skip action captures only appState, so only appState is checked
                        // before the stored ClickAction is reused.
                        boolean appStateChanged = composer.f(appState);
                        Object skipAction = composer.K();
                        if (appStateChanged || skipAction == empty) {
                            skipAction = new ClickAction(appState, (byte) 6);
                            composer.g0(skipAction);
                        }
                        ZapStatsSections.summaryChip("SKIP", skipColor, false, (y40) skipAction, composer, 6, 4);
                        // For example, a costSats of 21 gives the label "RUN 21 SAT".
                        String runLabel = "RUN " + catchUpState.costSats + " SAT";
                        long runColor = ThemeValues.accentColor;
                        // The non-short-circuit | runs both h and f on every pass, even when the
                        // first one already reports a change.
                        boolean runChanged = composer.h(catchUpState) | composer.f(appState);
                        Object runAction = composer.K();
                        if (runChanged || runAction == empty) {
                            runAction = new BoundAction(catchUpState, appState, (byte) 1);
                            composer.g0(runAction);
                        }
                        ZapStatsSections.summaryChip(runLabel, runColor, false, (y40) runAction, composer, 0, 4);
                    }
                    return unit;
                }
            case 1:
                {
                    FollowSet flow = (FollowSet) this.first;
                    CatchUpState catchUpState2 = (CatchUpState) this.second;
                    // This pending list supplies both the overall total and the "to handle now"
                    // figure further down.
                    ArrayList arrayList = catchUpState2.pending;
                    g60 composer2 = (g60) p1;
                    int intValue = (Integer) p2;
                    if ((intValue & 0x11) == 16 && composer2.z()) {
                        composer2.Q();
                    } else {
                        uo0 scrolled = r21.l(androidx.compose.foundation.layout.c.c, r21.h(composer2));
                        el columnPolicy = cl.a(fn0.b, s2.p, composer2, 0);
                        int i3 = qc0.t(composer2);
                        lx0 localMap = composer2.l();
                        uo0 materialized = fn0.n0(composer2, scrolled);
                        fo factory = gn.b;
                        // From Z() through h31.m(gn.c, ...) the column is set up in a fixed order:
                        // k(factory) when composer2.R is true, otherwise j0(); then gn.e, gn.d,
                        // the conditional gn.f step and gn.c. The p(true) at the end of the branch
                        // is its counterpart.
                        composer2.Z();
                        if (composer2.R) {
                            composer2.k(factory);
                        } else {
                            composer2.j0();
                        }
                        h31.m(gn.e, composer2, columnPolicy);
                        h31.m(gn.d, composer2, localMap);
                        hb setKey = gn.f;
                        if (composer2.R || !rc0.x(composer2.K(), i3)) {
                            w9.p(i3, composer2, i3, setKey);
                        }
                        h31.m(gn.c, composer2, materialized);
                        String str2;
                        // A null flow or a null name gives "list". A name for which gg1.J is true
                        // is replaced by gg1.W(flow.id, 8), and any other name is shown unchanged.
                        if (flow != null && (str2 = flow.name) != null) {
                            if (gg1.J(str2)) {
                                str2 = gg1.W(flow.id, 8);
                            }
                        } else {
                            str2 = "list";
                        }
                        cl1 headingStyle = AppTextStyles.heading;
                        mk1.b(str2, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, headingStyle, composer2, 0, 0, 65534);
                        Set set;
                        int i4;
                        // A null flow or a null member set counts as 0 members, so the caption
                        // reads "0 members · last 24 h".
                        if (flow != null && (set = flow.members) != null) {
                            i4 = set.size();
                        } else {
                            i4 = 0;
                        }
                        String str3 = i4 + " members \u00b7 last 24 h";
                        cl1 captionStyle = AppTextStyles.caption;
                        mk1.b(str3, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, captionStyle, composer2, 0, 0, 65534);
                        r11.b(composer2, androidx.compose.foundation.layout.c.d(companion, 12.0F));
                        int i5 = catchUpState2.skipped;
                        int i6 = catchUpState2.alreadyHandled;
                        // The total adds pending, already-handled and skipped counts: 5 pending, 2
                        // handled and 1 skipped show "8 notes and replies found".
                        mk1.b(arrayList.size() + i6 + i5 + " notes and replies found", null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                                AppTextStyles.body, composer2, 0, 0, 65534);
                        // The extra line appears only for a positive count. Both branches call V
                        // with a key of their own and then share the p(false) that follows, so V
                        // and p stay paired whichever branch runs.
                        if (i6 > 0) {
                            composer2.V(-1174884679);
                            mk1.b("  " + i6 + " already handled earlier (ledger)", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, captionStyle, composer2, 0, 0, 65534);
                        } else {
                            composer2.V(-2061601150);
                        }
                        composer2.p(false);
                        // Same pairing as for the already-handled line, here for the skipped
                        // count.
                        if (i5 > 0) {
                            composer2.V(-1174880596);
                            mk1.b("  " + i5 + " skipped (self or muted)", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, captionStyle, composer2, 0, 0, 65534);
                        } else {
                            composer2.V(-2061487070);
                        }
                        composer2.p(false);
                        r11.b(composer2, androidx.compose.foundation.layout.c.d(companion, 12.0F));
                        // Only pending rows count here, unlike in the total above: 5 pending rows
                        // show "5 to handle now".
                        String str5 = arrayList.size() + " to handle now";
                        long j2 = ThemeValues.accentColor;
                        mk1.b(str5, null, j2, 0L, 0L, 0L, 0, false, 0, 0, headingStyle, composer2, 0, 0, 65530);
                        mk1.b("  " + catchUpState2.noteCount + " notes, " + catchUpState2.replyCount + " replies", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, captionStyle, composer2, 0, 0, 65534);
                        r11.b(composer2, androidx.compose.foundation.layout.c.d(companion, 12.0F));
                        // With costSats 300 and capped true the line reads "cost 300 sats — the
                        // caps stop it early". When capped is false the suffix is empty.
                        mk1.b("cost " + catchUpState2.costSats + " sats" + (catchUpState2.capped ? " \u2014 the caps stop it early" : ""), null, j2, 0L,
                                0L, 0L, 0, false, 0, 0, headingStyle, composer2, 0, 0, 65530);
                        r11.b(composer2, androidx.compose.foundation.layout.c.d(companion, 10.0F));
                        mk1.b("approved rows are queued now, without the per-note delay; the caps still apply to every one of them.",
                                null, 0L, 0L, 0L, 0L, 0, false, 0, 0, captionStyle, composer2, 6, 0, 65534);
                        composer2.p(true);
                    }
                    return unit;
                }
            default:
                {
                    // first supplies the selected period through getValue(), and second is the caption
                    // shown under the chips.
                    gf1 periodState = (nq0) this.first;
                    String caption = (String) this.second;
                    g60 composer3 = (g60) p1;
                    int intValue = (Integer) p2;
                    if ((intValue & 0x11) == 16 && composer3.z()) {
                        composer3.Q();
                    } else {
                        // The option row is a container of its own, built from fb(8.0F, hb.f) and
                        // s2.n. Its setup uses the same call order as the column further down and
                        // is matched by the p(true) right after the loop.
                        e71 rowPolicy = d71.a(new fb(8.0F, hb.f), s2.n, composer3, 6);
                        int i9 = qc0.t(composer3);
                        lx0 localMap = composer3.l();
                        uo0 materialized = fn0.n0(composer3, companion);
                        fo factory = gn.b;
                        composer3.Z();
                        if (composer3.R) {
                            composer3.k(factory);
                        } else {
                            composer3.j0();
                        }
                        h31.m(gn.e, composer3, rowPolicy);
                        h31.m(gn.d, composer3, localMap);
                        hb setKey = gn.f;
                        if (composer3.R || !rc0.x(composer3.K(), i9)) {
                            w9.p(i9, composer3, i9, setKey);
                        }
                        h31.m(gn.c, composer3, materialized);
                        composer3.V(-1399636752);
                        // The four options are fixed, and each one becomes one chip.
                        for (String str13 : (List<String>) fn0.k0(new String[]{"24h", "7d", "30d", "all"})) {
                            // Locale.ROOT makes the labels independent of the device locale:
                            // "24H", "7D", "30D" and "ALL".
                            String upperCase = str13.toUpperCase(Locale.ROOT);
                            // The chip whose option passes rc0.x against periodState.getValue()
                            // gets selectedColor, and all other chips get mutedColor.
                            long color = rc0.x((String) periodState.getValue(), str13) ? ThemeValues.selectedColor : ThemeValues.mutedColor;
                            // Only the option string is checked, so an option's stored BoundAction
                            // is rebuilt when that string changes or K() yields kn.a, but not when
                            // periodState changes.
                            boolean optionChanged = composer3.f(str13);
                            Object selectAction = composer3.K();
                            if (optionChanged || selectAction == empty) {
                                selectAction = new BoundAction(str13, periodState, (byte) 2);
                                composer3.g0(selectAction);
                            }
                            ZapStatsSections.summaryChip(upperCase, color, false, (y40) selectAction, composer3, 0, 4);
                        }
                        // This p(false) pairs with the V call made before the loop; the p(true)
                        // that follows pairs with the row setup.
                        composer3.p(false);
                        composer3.p(true);
                        r11.b(composer3, androidx.compose.foundation.layout.c.d(companion, 10.0F));
                        // The caption gets its own container, built with the same calls and order
                        // as the kind 1 column.
                        uo0 scrolled = r21.l(androidx.compose.foundation.layout.c.c, r21.h(composer3));
                        el columnPolicy = cl.a(fn0.b, s2.p, composer3, 0);
                        int i10 = qc0.t(composer3);
                        lx0 localMap2 = composer3.l();
                        uo0 materialized2 = fn0.n0(composer3, scrolled);
                        fo factory2 = gn.b;
                        composer3.Z();
                        if (composer3.R) {
                            composer3.k(factory2);
                        } else {
                            composer3.j0();
                        }
                        h31.m(gn.e, composer3, columnPolicy);
                        h31.m(gn.d, composer3, localMap2);
                        hb setKey2 = gn.f;
                        if (composer3.R || !rc0.x(composer3.K(), i10)) {
                            w9.p(i10, composer3, i10, setKey2);
                        }
                        h31.m(gn.c, composer3, materialized2);
                        // hintStyle is obtained by passing AppTextStyles.caption and
                        // TextUnits.sp(12) to cl1.a; the caption is then drawn in hintColor with
                        // that style.
                        cl1 hintStyle = cl1.a(AppTextStyles.caption, 0L, TextUnits.sp(12), null, null, 0L, 0L, null, 16777213);
                        mk1.b(caption, null, ThemeValues.hintColor, 0L, 0L, 0L, 0, false, 0, 0, hintStyle, composer3, 0, 0, 65530);
                        composer3.p(true);
                    }
                    return unit;
                }
        }
    }
}
