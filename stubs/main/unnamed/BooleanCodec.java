package unnamed;

import kotlinx.serialization.KSerializer;

/** Stand-in: the minified holder of kotlinx.serialization's built-in BooleanSerializer. */
public final class BooleanCodec {
    public static final KSerializer INSTANCE = kotlinx.serialization.internal.BooleanSerializer.INSTANCE;

    private BooleanCodec() {
    }
}
