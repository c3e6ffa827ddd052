/*
 * Holds every argument of one SlotLayout.render call so that the call can be replayed later as a
 * two-argument function. When invoked, it takes the first argument as the composer and unboxes the
 * second without using it. It passes both stored flag words through ScreensKt.shuffleBits, then
 * calls SlotLayout.render with the stored values in constructor order. All captured fields are
 * final, so each replay gets the same inputs apart from the composer.
 */
package unnamed;

import kotlin.Unit;

public final class ComposableWrapper extends kotlin.jvm.internal.Lambda<Object> implements CoroutineInvoker {
    public final CoroutineInvoker content;
    public final UiSlot firstSlot;
    public final UiSlot secondSlot;
    public final UiSlot thirdSlot;
    public final UiSlot fourthSlot;
    public final UiSlot fifthSlot;
    public final UiSlot sixthSlot;
    public final boolean flag;
    public final float fraction;
    public final OneArgFunction callback;
    public final UiSlot seventhSlot;
    public final UiSlot eighthSlot;
    public final PaddingInsets spacing;
    public final int changedFlags;
    public final int extraChangedFlags;

    public ComposableWrapper(CoroutineInvoker content, UiSlot firstSlot, UiSlot secondSlot, UiSlot thirdSlot, UiSlot fourthSlot, UiSlot fifthSlot, UiSlot sixthSlot, boolean flag, float fraction, OneArgFunction callback, UiSlot seventhSlot, UiSlot eighthSlot, PaddingInsets spacing, int changedFlags, int extraChangedFlags) {
        // Arity 2 matches invoke, which receives the composer and a boxed int.
        super(2);
        this.content = content;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.fourthSlot = fourthSlot;
        this.fifthSlot = fifthSlot;
        this.sixthSlot = sixthSlot;
        this.flag = flag;
        this.fraction = fraction;
        this.callback = callback;
        this.seventhSlot = seventhSlot;
        this.eighthSlot = eighthSlot;
        this.spacing = spacing;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g60 composer = (g60) obj;
        ((Number) obj2).intValue();
        // Bit 0 of the stored flags is forced on before the transform, while the extra flags go
        // through the same transform without that bit.
        int i = ScreensKt.shuffleBits(this.changedFlags | 1);
        int extraFlags = ScreensKt.shuffleBits(this.extraChangedFlags);
        SlotLayout.render(this.content, this.firstSlot, this.secondSlot, this.thirdSlot, this.fourthSlot, this.fifthSlot, this.sixthSlot, this.flag, this.fraction, this.callback, this.seventhSlot, this.eighthSlot, this.spacing, composer, i, extraFlags);
        return Unit.INSTANCE;
    }
}
