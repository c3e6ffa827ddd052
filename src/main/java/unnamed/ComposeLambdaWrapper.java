package unnamed;

public final class ComposeLambdaWrapper extends kotlin.jvm.internal.Lambda<Object> implements CoroutineInvoker {
    public final /* synthetic */ EqualityPolicy composable;
    public final /* synthetic */ String apiDomain;
    public final /* synthetic */ CoroutineInvoker callback;
    public final /* synthetic */ boolean name;
    public final /* synthetic */ boolean trigger;
    public final /* synthetic */ ar1 registry;
    public final /* synthetic */ vp0 container;
    public final /* synthetic */ nm key;
    public final /* synthetic */ wi1 parts;
    public final /* synthetic */ lw0 identifier;
    public final /* synthetic */ nm trailing;
    public final /* synthetic */ int changed;

    public ComposeLambdaWrapper(EqualityPolicy composable, String apiDomain, CoroutineInvoker callback, boolean name, boolean trigger, ar1 registry, vp0 container, nm key, wi1 parts, lw0 identifier, nm trailing, int $changed) {
        // The 2 matches the two arguments invoke takes: the composer and an integer.
        super(2);
        this.composable = composable;
        this.apiDomain = apiDomain;
        this.callback = callback;
        this.name = name;
        this.trigger = trigger;
        this.registry = registry;
        this.container = container;
        this.key = key;
        this.parts = parts;
        this.identifier = identifier;
        this.trailing = trailing;
        this.changed = $changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        g60 $composer = (g60) p1;
        ((Number) p2).intValue();
        int $changed = ScreensKt.shuffleBits(changed | 1);
        composable.drawSheetContent(apiDomain, callback, name, trigger, registry, container, key, parts, identifier, trailing, $composer, $changed);
        return so1.a;
    }
}
