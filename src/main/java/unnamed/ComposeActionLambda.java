/*
 * Restartable composable lambda that re-invokes ZapStatsSections.titledSection with its captured
 * title, onDismiss, buttons and content, using the composer supplied at invoke time.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeActionLambda implements CoroutineInvoker {
    public final /* synthetic */ String title;
    public final /* synthetic */ y40 onDismiss;
    public final /* synthetic */ nm buttons;
    public final /* synthetic */ nm content;
    public final /* synthetic */ short changed;

    public ComposeActionLambda(String title, y40 onDismiss, nm buttons, nm content, int changed) {
        this.title = title;
        this.onDismiss = onDismiss;
        this.buttons = buttons;
        this.content = content;
        // The cast keeps only the low 16 bits of changed.
        this.changed = (short) changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is cast to Integer and null-checked, and its value is then ignored.
        g60 composer = (g60) p1;
        ((Integer) p2).getClass();
        // Bit 0 of changed is forced on before ScreensKt.shuffleBits transforms it; for example, 4
        // becomes 5 before the shuffle.
        int updated = ScreensKt.shuffleBits(changed | 1);
        ZapStatsSections.titledSection(title, onDismiss, buttons, content, composer, updated);
        return Unit.INSTANCE;
    }
}
