package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

/** Stand-in: forwarders for the kotlinx helpers the minified build merged into `Scopes`. */
public final class Scopes {
    /** kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY */
    public static final KSerializer<?>[] EMPTY = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;

    private Scopes() {
    }
}
