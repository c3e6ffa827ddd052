package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/** Stand-in: forwarders for the kotlin stdlib helpers the minified build merged into `FlowBuilder`. */
public final class FlowBuilder {
    /** The ripple's default alpha (ColorSchemeProvider), compile-only: never set. */
    public static a61 e;

    private FlowBuilder() {
    }

    /** kotlin.LazyKt.lazy(mode, initializer), under both names the serializers hold it by. */
    public static <T> Ref<T> lazy(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return new Ref<>(LazyKt.lazy(mode, initializer));
    }

    public static final class Ref<T> implements LazySerializer<T>, LazyValue<T> {
        private final kotlin.Lazy<T> lazy;

        Ref(kotlin.Lazy<T> lazy) {
            this.lazy = lazy;
        }

        @Override
        public T getValue() {
            return lazy.getValue();
        }

        @Override
        public boolean isInitialized() {
            return lazy.isInitialized();
        }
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
