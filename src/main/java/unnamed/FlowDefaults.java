/*
 * Holds the flow concurrency default, read once from the system property
 * kotlinx.coroutines.flow.defaultConcurrency, defaulting to 16 and bounded from 1 to
 * Integer.MAX_VALUE.
 */
package unnamed;

public abstract class FlowDefaults {
    public static final int DEFAULT_CONCURRENCY;
    static {
        DEFAULT_CONCURRENCY = (int) kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, Integer.MAX_VALUE);
    }

}
