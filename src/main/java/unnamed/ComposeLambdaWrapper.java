/*
 * Restartable composable lambda that captures every argument of an EqualityPolicy.drawSheetContent
 * call and replays the call against the composer given to invoke. Lambda gets arity 2 to match
 * invoke's two parameters.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeLambdaWrapper extends kotlin.jvm.internal.Lambda<Object> implements CoroutineInvoker {
    public final /* synthetic */ EqualityPolicy composable;
    public final /* synthetic */ String value;
    public final /* synthetic */ CoroutineInvoker innerField;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ boolean singleLine;
    public final /* synthetic */ ar1 transformation;
    public final /* synthetic */ vp0 interactionSource;
    public final /* synthetic */ nm label;
    public final /* synthetic */ wi1 colors;
    public final /* synthetic */ lw0 padding;
    public final /* synthetic */ nm container;
    /**
     * Kept as a full int, unlike ComposeActionLambda, which narrows its flags to a short.
     */
    public final /* synthetic */ int changed;

    public ComposeLambdaWrapper(EqualityPolicy composable, String value, CoroutineInvoker innerField, boolean enabled, boolean singleLine, ar1 transformation, vp0 interactionSource, nm label, wi1 colors, lw0 padding, nm container, int changed) {
        super(2);
        this.composable = composable;
        this.value = value;
        this.innerField = innerField;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.transformation = transformation;
        this.interactionSource = interactionSource;
        this.label = label;
        this.colors = colors;
        this.padding = padding;
        this.container = container;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is read as a Number and the value is discarded.
        g60 composer = (g60) p1;
        ((Number) p2).intValue();
        // changed | 1 sets bit 0 before ScreensKt.shuffleBits; for example, a changed of 6 becomes
        // 7 before the shuffle.
        int updated = ScreensKt.shuffleBits(changed | 1);
        composable.drawSheetContent(value, innerField, enabled, singleLine, transformation, interactionSource, label, colors, padding, container, composer, updated);
        return Unit.INSTANCE;
    }
}
