/*
 * Supplies a child serializer on demand; execute returns a new serializer of string lists whatever
 * the kind.
 */
package unnamed;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** The lazy child serializers of Storage's generated serializers, chosen by kind. */
public final class LazyInitializer implements NoArgFunction {
    public final byte kind;

    public LazyInitializer(byte kind) {
        this.kind = kind;
    }

    /** Kinds 20, 21 and 22 (LastList members and muted, Settings relays) are lists of strings. */
    @Override
    public final Object execute() {
        return new ArrayListSerializer(StringSerializer.INSTANCE);
    }
}
