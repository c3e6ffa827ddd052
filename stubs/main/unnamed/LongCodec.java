package unnamed;

import kotlinx.serialization.KSerializer;

/** Stand-in: the minified holder of kotlinx.serialization's built-in LongSerializer. */
public final class LongCodec {
    public static final KSerializer INSTANCE = kotlinx.serialization.internal.LongSerializer.INSTANCE;

    private LongCodec() {
    }
}
