package unnamed;

public abstract class FlowDefaults {
    public static final int DEFAULT_CONCURRENCY;
    static {
        DEFAULT_CONCURRENCY = (int) m11.m("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }

}
