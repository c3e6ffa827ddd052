package unnamed;

import java.util.List;

/** Stand-in: kotlin.collections.emptyList() under its minified holder. */
public final class EmptyValues {
    public static final List LIST = kotlin.collections.EmptyList.INSTANCE;

    private EmptyValues() {
    }
}
