package unnamed;

/**
 * Holds the shared provider, which is assigned once during static initialization.
 */
public abstract class ThemeDefaults {
    public static final SharedProvider defaults;

    static {
        // reads BaseProviders first so that class is initialized before SharedProviders
        BaseProvider base = BaseProviders.INSTANCE;
        defaults = SharedProviders.INSTANCE;
    }
}
