package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

/** Stand-in: forwarders for the kotlinx.serialization helpers the minified build merged into `Serialization`. */
public final class Serialization {
    /** kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY */
    public static final KSerializer<?>[] EMPTY_SERIALIZERS = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;

    private Serialization() {
    }

    /** kotlinx.serialization.json.Json { … } built from the defaults. */
    public static Json createJson(Function1<? super JsonBuilder, Unit> builderAction) {
        return JsonKt.Json(Json.Default, builderAction);
    }
}
