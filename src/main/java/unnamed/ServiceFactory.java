package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

import org.branonor.core.ListRule;

public final class ServiceFactory implements NoArgFunction {
    public final byte kind;

    /**
     * Ignores the context and always selects kind 16, the Unit descriptor.
     */
    public ServiceFactory(FactoryContext context) {
        this.kind = (byte) 16;
    }

    @Override
    public final Object execute() {
        SerialDescriptor serialDescriptor;
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                // Seconds since the epoch, truncated by integer division. For example, 1500 ms
                // gives 1.
                return Long.valueOf(System.currentTimeMillis() / 1000);
            case 1:
                HttpClientBuilder clientBuilder = new HttpClientBuilder();
                // Both durations pass the named checks before the client is built.
                clientBuilder.pingInterval = DurationChecks.checkDuration("interval", 20L);
                clientBuilder.timeout = DurationChecks.checkDuration("timeout", 15L);
                clientBuilder.interceptors.add(new RequestHook((byte) 2));
                return new NetworkClient(clientBuilder);
            case 2:
                return null;
            case 3:
                // Kind 3 is a default that must never be called, so it always throws.
                RuntimeChecks.illegalState("Unexpected call to default provider");
                throw new NothingValueException();
            case 4:
                return new CollectionCodec(ListRule.$serializer.INSTANCE);
            case 5:
                // A list whose elements are lists of text.
                return new ListCodec(new ListCodec(TextSerializer.INSTANCE));
            case 6:
                return null;
            case 7:
                return PrimitiveElementCodec.descriptor;
            case 8:
                return NullElementCodec.descriptor;
            case 9:
                return LiteralElementCodec.descriptor;
            case 10:
                return ObjectElementCodec.descriptor;
            case 11:
                return ArrayElementCodec.descriptor;
            case 12:
                // Kinds 12 and 13 always throw, naming the missing local.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 13:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 14:
                return Long.valueOf(System.currentTimeMillis() / 1000);
            case 15:
                return unit;
            case 16:
                StructureKinds kindValue = StructureKinds.OBJECT;
                SerialDescriptor[] descriptors = new SerialDescriptor[0];
                // The name is a non-blank literal and the kind is OBJECT, so the final branch is
                // the one that runs.
                if (Strings.isBlank("kotlin.Unit")) {
                    Checks.illegalArgument("Blank serial names are prohibited");
                    serialDescriptor = null;
                } else if (kindValue == StructureKinds.CLASS) {
                    Checks.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    serialDescriptor = null;
                } else {
                    ClassDescriptorBuilder descriptorBuilder = new ClassDescriptorBuilder("kotlin.Unit");
                    int size = descriptorBuilder.elementNames.size();
                    // No element descriptors, so Unit is described as an object with no elements.
                    List elements = ArrayHelpers.toList(descriptors);
                    serialDescriptor = new BuiltDescriptor("kotlin.Unit", kindValue, size, elements, descriptorBuilder);
                }
                return serialDescriptor;
            case 17:
                return unit;
            case 18:
                return new MapRegistry(new LinkedHashMap());
            case 19:
                return null;
            case 20:
                return new ListCodec(TextSerializer.INSTANCE);
            case 21:
                return new ListCodec(TextSerializer.INSTANCE);
            // Kinds 20, 21 and any unrecognized kind all return a list-of-text codec.
            default:
                return new ListCodec(TextSerializer.INSTANCE);
        }
    }

    public ServiceFactory(byte b) {
        this.kind = b;
    }
}
