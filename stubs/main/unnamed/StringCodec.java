package unnamed;

import kotlinx.serialization.KSerializer;

/** Stand-in: the minified holder of kotlinx.serialization's built-in StringSerializer. */
public final class StringCodec {
    public static final KSerializer INSTANCE = kotlinx.serialization.internal.StringSerializer.INSTANCE;

    private StringCodec() {
    }
}
