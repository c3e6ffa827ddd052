/*
 * Source of default objects, with execute running the branch chosen by the kind byte. Branches
 * return an OkHttpClient, kotlinx.serialization serializers and descriptors, a map-backed
 * registry, the time in seconds or Unit. Some return null, and three throw IllegalStateException.
 * The FactoryContext constructor fixes the kind at 16, the object descriptor named kotlin.Unit.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;
import okhttp3.OkHttpClient;

import org.branonor.core.ListRule;

public final class ServiceFactory implements NoArgFunction {
    public final byte kind;

    public ServiceFactory(FactoryContext context) {
        // This constructor always selects case 16.
        this.kind = (byte) 16;
    }

    @Override
    public final Object execute() {
        SerialDescriptor serialDescriptor;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Whole seconds since the epoch, truncated: 1999 ms gives 1.
                return Long.valueOf(System.currentTimeMillis() / 1000);
            case 1:
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // OkHttp sends a ping every 20 seconds on HTTP/2 and WebSocket connections, and a
                // connect attempt fails after 15 seconds.
                clientBuilder.pingInterval(20L, TimeUnit.SECONDS);
                clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
                clientBuilder.addInterceptor(new RequestHook((byte) 2));
                return clientBuilder.build();
            case 2:
                return null;
            case 3:
                throw new IllegalStateException("Unexpected call to default provider");
            case 4:
                // Serializer for a map from string keys to ListRule values.
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, ListRule.$serializer.INSTANCE);
            case 5:
                // Serializer for a list of lists of strings.
                return new ArrayListSerializer(new ArrayListSerializer(StringSerializer.INSTANCE));
            case 6:
                return null;
            case 7:
                return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            case 8:
                return JsonNullSerializer.INSTANCE.getDescriptor();
            case 9:
                // Element 2 of the JsonElement descriptor, taken by position, so it depends on
                // that descriptor's element order.
                return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(2);
            case 10:
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            case 11:
                return JsonArraySerializer.INSTANCE.getDescriptor();
            case 12:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 13:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 14:
                return Long.valueOf(System.currentTimeMillis() / 1000);
            case 15:
                return unit;
            case 16:
                SerialKind kindValue = StructureKind.OBJECT.INSTANCE;
                SerialDescriptor[] descriptors = new SerialDescriptor[0];
                // The kind is OBJECT, never CLASS, so only the blank-name check could divert this
                // branch.
                if (Strings.isBlank("kotlin.Unit")) {
                    // If illegalArgument returns, the branch yields null.
                    Checks.illegalArgument("Blank serial names are prohibited");
                    serialDescriptor = null;
                } else if (kindValue == StructureKind.CLASS.INSTANCE) {
                    Checks.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    serialDescriptor = null;
                } else {
                    ClassSerialDescriptorBuilder descriptorBuilder = new ClassSerialDescriptorBuilder("kotlin.Unit");
                    // Nothing is added to the builder, so the element count and the element list
                    // come from an empty builder and an empty array.
                    int size = descriptorBuilder.getElementNames$kotlinx_serialization_core().size();
                    List elements = ArraysKt.toList(descriptors);
                    serialDescriptor = new SerialDescriptorImpl("kotlin.Unit", kindValue, size, elements, descriptorBuilder);
                }
                return serialDescriptor;
            case 17:
                return unit;
            case 18:
                // A new empty, insertion-ordered map on every call.
                return new MapRegistry(new LinkedHashMap());
            case 19:
                return null;
            case 20:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 21:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            // Kinds 20, 21 and any other value, including negative bytes, give a list-of-strings
            // serializer.
            default:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
        }
    }

    public ServiceFactory(byte kind) {
        this.kind = kind;
    }
}
