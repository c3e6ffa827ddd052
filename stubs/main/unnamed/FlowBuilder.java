/*
 * Both helpers throw; Compose's tween and requireView return a spec and a view.
 */
package unnamed;

/** Stand-in: declarations for the library helpers the minified build merged into `FlowBuilder`. */
public final class FlowBuilder {
    /** The ripple's default alpha (ColorSchemeProvider), compile-only: never set. */
    public static a61 e;

    private FlowBuilder() {
    }

    /** Compose animation's tween(durationMillis, easing): declaration only, no job reaches it. */
    public static Object tween(int duration, FloatTransform easing) {
        throw new UnsupportedOperationException();
    }

    /** Compose ui's requireView(node): declaration only, no job reaches it. */
    public static android.view.View requireView(NodeBase node) {
        throw new UnsupportedOperationException();
    }
}
