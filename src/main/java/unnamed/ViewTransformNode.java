/*
 * A UI node that keeps a Drawer, built by drawerFactory on the host View, placed at the node's
 * position combined with the offset from screen, and that reports the drawer's size back in dp
 * through callback. updateOffset is the main step: when both positions are specified it creates
 * the drawer if needed, moves it and syncs its size, otherwise it hides it. onAttach makes a
 * signal channel and launches ViewTransformCoroutine, and onDraw sends that channel a signal after
 * each draw. hostView and scope are looked up from the node tree on first use and cached, and
 * onDetach hides and drops the drawer.
 */
package unnamed;

import android.view.View;

public final class ViewTransformNode extends NodeBase implements PositionAwareNode, DrawableNode, SemanticsAwareNode, ReadObserverNode {
    public DrawerFactory drawerFactory;
    public float zoom;
    public boolean useTextDefault;
    public long layoutSize;
    public float cornerRadius;
    public float elevation;
    public boolean clippingEnabled;
    public long positionOffset;
    public ScreenDensity scope;
    /**
     * Latest coordinates from setState; starts as null.
     */
    public final MutableValue valueState;
    /**
     * Null until onAttach, so onDraw sends nothing before then.
     */
    public SignalChannel job;
    public View hostView;
    public Drawer drawer;
    public ComputedState positionProvider;
    /**
     * Drawer size last reported; null until the first report, so the first syncSize with a drawer
     * and scope always reports.
     */
    public IntSizeValue lastSize;
    public canvasProps callback;
    public OffsetProvider screen;

    /**
     * zoom, cornerRadius and elevation start as NaN, and positionOffset starts as the unspecified packed
     * value.
     */
    public ViewTransformNode(OffsetProvider screen, canvasProps props, DrawerFactory factory) {
        this.screen = screen;
        this.callback = props;
        this.zoom = Float.NaN;
        this.useTextDefault = true;
        // 9205357640488583168L packs two float NaNs: an unspecified value
        this.layoutSize = 9205357640488583168L;
        this.cornerRadius = Float.NaN;
        this.elevation = Float.NaN;
        this.clippingEnabled = true;
        this.drawerFactory = factory;
        EqualityPolicy kind21 = EqualityPolicy.Companion.getKind21();
        this.valueState = StateFactory.mutableStateOf(null, kind21);
        this.positionOffset = 9205357640488583168L;
    }

    /**
     * Builds the ComputedState from ViewTransformLambda once and caches it; later calls only read
     * its current value.
     */
    public final long getPosition() {
        ComputedState positionProviderLazy = this.positionProvider;
        if (positionProviderLazy != null) {
            return ((PackedOffset) positionProviderLazy.getValue()).packed;
        }
        ComputedState positionProvider = ComputedStates.of(new ViewTransformLambda(this, (byte) 0));
        this.positionProvider = positionProvider;
        return ((PackedOffset) positionProvider.getValue()).packed;
    }

    /**
     * Dismisses any existing drawer first, then builds a new one from the current settings and
     * reports its size through syncSize.
     */
    public final void createDrawer() {
        Drawer drawer = this.drawer;
        if (drawer != null) {
            ((DrawerImpl) drawer).dismiss();
        }
        View hostView = this.hostView;
        if (hostView == null) {
            hostView = FlowBuilder.requireView(this);
        }
        this.hostView = hostView;
        ScreenDensity scope = this.scope;
        if (scope == null) {
            scope = Surfaces.requireLayoutNode(this).density;
        }
        this.scope = scope;
        this.drawer = this.drawerFactory.create(hostView,
                this.useTextDefault,
                this.layoutSize,
                this.cornerRadius,
                this.elevation,
                this.clippingEnabled,
                scope,
                this.zoom);
        this.syncSize();
    }

    public final void updateOffset() {
        ScreenDensity scope = this.scope;
        if (scope == null) {
            scope = Surfaces.requireLayoutNode(this).density;
            this.scope = scope;
        }
        long center = ((PackedOffset) this.screen.invoke(scope)).packed;
        // If either value is unspecified, positionOffset is reset and the drawer is dismissed but
        // kept, so a later call can show it again without building a new one.
        if (Equality.isSpecified(center) && Equality.isSpecified(this.getPosition())) {
            this.positionOffset = PackedOffset.plus(this.getPosition(), center);
            if (this.drawer == null) this.createDrawer();

            Drawer drawer = this.drawer;
            if (drawer != null) {
                // The third argument is the unspecified packed value.
                drawer.update(this.zoom, this.positionOffset, 9205357640488583168L);
            }

            this.syncSize();
        } else {
            this.positionOffset = 9205357640488583168L;
            Drawer drawer = this.drawer;
            if (drawer != null) {
                ((DrawerImpl) drawer).dismiss();
            }
        }
    }

    public final void syncSize() {
        Drawer drawer = this.drawer;
        if (drawer != null) {
            ScreenDensity scope = this.scope;
            if (scope != null) {
                DrawerImpl impl = (DrawerImpl) drawer;
                long c = impl.getSize();
                IntSizeValue lastSize = this.lastSize;

                // Reports only when the packed size differs from the last report, so repeated
                // updateOffset calls at the same size call callback once.
                if (lastSize == null || c != lastSize.packed) {
                    canvasProps props = this.callback;
                    if (props != null) {
                        // Converts the pixel size to dp with the cached density.
                        long min = scope.toDpSize(Lists.toSize(impl.getSize()));
                        props.invoke(new DpSize(min));
                    }

                    // Recorded even when callback is null, so a callback set later hears only of
                    // the next change.
                    this.lastSize = new IntSizeValue(impl.getSize());
                }
            }
        }
    }

    @Override
    public final void cancelJob() {
        NodeObservation.observeReads(this, new ViewTransformLambda(this, (byte) 2));
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        receiver.set(TransformSemantics.positionKey, new ViewTransformLambda(this, (byte) 1));
    }

    @Override
    public final void onDraw(ContentDrawTarget drawScope) {
        // Content is drawn first; trySend does not suspend, so drawing never waits, and a signal
        // the channel cannot take is dropped.
        drawScope.drawContent();
        SignalSender job = this.job;
        if (job != null) {
            job.trySend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final void setState(PlacedCoordinates coordinates) {
        this.valueState.setValue(coordinates);
    }

    @Override
    public final void onAttach() {
        // Runs before the channel and coroutine are set up.
        this.cancelJob();
        // A new channel on every attach, handed to the coroutine launched next.
        this.job = Surfaces.createChannel(0, 7, null);
        Equality.launch(this.coroutineScope(), null, new ViewTransformCoroutine(this, null), 3);
    }

    @Override
    public final void onDetach() {
        Drawer drawer = this.drawer;
        if (drawer != null) {
            ((DrawerImpl) drawer).dismiss();
        }

        // Cleared so that after a reattach the next updateOffset builds a new drawer.
        this.drawer = null;
    }
}
