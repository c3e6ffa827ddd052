package unnamed;

import kotlinx.serialization.KSerializer;

/** Stand-in: the minified holder of kotlinx.serialization's built-in IntSerializer. */
public final class IntCodec {
    public static final KSerializer INSTANCE = kotlinx.serialization.internal.IntSerializer.INSTANCE;

    private IntCodec() {
    }
}
