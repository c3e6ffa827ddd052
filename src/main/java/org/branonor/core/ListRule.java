/*
 * Holds one list's rule: an enabled flag and four optional sat amounts (note, reply, daily and per
 * author), with value equality and a kotlinx.serialization serializer. Decoding walks element
 * indices from the CompositeDecoder, records each field it finds in a bitmask, and passes that
 * mask to the seen-constructor. That constructor fills absent fields with defaults: enabled is
 * true and the amounts are null. Encoding writes only the fields that differ from those defaults,
 * unless the encoder asks for defaults.
 */
package org.branonor.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import unnamed.Equality;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.UnknownFieldException;

public final class ListRule {
    public static final Companion Companion = new Companion();
    public final boolean enabled;
    /**
     * Each amount is nullable, and null means the amount was absent from the input or left unset.
     */
    public final Long noteSats;
    public final Long replySats;
    public final Long dailySats;
    public final Long perAuthorSats;

    // seen is a bitmask of the fields present in the decoded input; absent fields take their defaults.
    public ListRule(int seen, boolean enabled, Long noteSats, Long replySats, Long dailySats, Long perAuthorSats) {
        // Bit 1 marks enabled. When that bit is unset the rule defaults to enabled, so decoding {}
        // gives enabled=true with all four amounts null.
        this.enabled = (seen & 1) == 0 ? true : enabled;
        // Bits 2, 4, 8 and 16 mark the four amounts in declaration order. An unset bit forces null
        // even if a non-null argument was passed.
        if ((seen & 2) == 0) {
            this.noteSats = null;
        } else {
            this.noteSats = noteSats;
        }
        if ((seen & 4) == 0) {
            this.replySats = null;
        } else {
            this.replySats = replySats;
        }
        if ((seen & 8) == 0) {
            this.dailySats = null;
        } else {
            this.dailySats = dailySats;
        }
        if ((seen & 16) == 0) {
            this.perAuthorSats = null;
        } else {
            this.perAuthorSats = perAuthorSats;
        }
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListRule)) {
            return false;
        }
        // Two rules are equal when enabled matches and each of the four amount pairs matches under
        // Equality.areEqual.
        return this.enabled == ((ListRule) o).enabled && Equality.areEqual(this.noteSats, ((ListRule) o).noteSats) && Equality.areEqual(this.replySats, ((ListRule) o).replySats)
                && Equality.areEqual(this.dailySats, ((ListRule) o).dailySats) && Equality.areEqual(this.perAuthorSats, ((ListRule) o).perAuthorSats);
    }

    public final int hashCode() {
        // Folds the five fields in declaration order with multiplier 31, and a null amount counts
        // as 0.
        return (((Boolean.hashCode(this.enabled) * 31 + (this.noteSats == null ? 0 : this.noteSats.hashCode())) * 31
                + (this.replySats == null ? 0 : this.replySats.hashCode())) * 31 + (this.dailySats == null ? 0 : this.dailySats.hashCode())) * 31
                + (this.perAuthorSats == null ? 0 : this.perAuthorSats.hashCode());
    }

    public final String toString() {
        return "ListRule(enabled=" + this.enabled + ", noteSats=" + this.noteSats + ", replySats=" + this.replySats + ", dailySats=" + this.dailySats + ", perAuthorSats=" + this.perAuthorSats + ")";
    }

    /**
     * Used for direct construction. No defaults are applied here, so every argument is stored
     * exactly as given.
     */
    public ListRule(boolean enabled, Long noteSats, Long replySats, Long dailySats, Long perAuthorSats) {
        this.enabled = enabled;
        this.noteSats = noteSats;
        this.replySats = replySats;
        this.dailySats = dailySats;
        this.perAuthorSats = perAuthorSats;
    }

    /**
     * Singleton serializer whose descriptor lists five elements, each marked optional by the
     * second addElement argument, so the input requires none of them.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // The element indices 0 to 4 fixed here must match the indices used in serialize,
            // deserialize and childSerializers.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("org.branonor.core.ListRule", INSTANCE, 5);
            generated.addElement("enabled", true);
            generated.addElement("noteSats", true);
            generated.addElement("replySats", true);
            generated.addElement("dailySats", true);
            generated.addElement("perAuthorSats", true);
            descriptor = generated;
        }

        public final void serialize(Encoder encoder, ListRule rule) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Fields holding their default value are written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(descriptor, 0) || !rule.enabled) {
                // enabled is written only when it is false, since true is its default. For
                // example, an enabled rule with noteSats=5 encodes only noteSats.
                output.encodeBooleanElement(descriptor, 0, rule.enabled);
            }
            // Each amount is written only when it is non-null or when defaults are requested, so a
            // null amount is normally omitted rather than written as null.
            if (output.shouldEncodeElementDefault(descriptor, 1) || rule.noteSats != null) {
                output.encodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, rule.noteSats);
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || rule.replySats != null) {
                output.encodeNullableSerializableElement(descriptor, 2, LongSerializer.INSTANCE, rule.replySats);
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || rule.dailySats != null) {
                output.encodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, rule.dailySats);
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || rule.perAuthorSats != null) {
                output.encodeNullableSerializableElement(descriptor, 4, LongSerializer.INSTANCE, rule.perAuthorSats);
            }
            output.endStructure(descriptor);
        }

        public void serialize(Encoder encoder, Object obj) {
            // This untyped bridge casts its argument, so an object that is not a ListRule fails
            // with ClassCastException.
            serialize(encoder, (ListRule) obj);
        }

        public final ListRule deserialize(Decoder decoder) {
            Long perAuthorSats = null;
            // These placeholders are only kept when no bit for the field is set; the
            // seen-constructor then substitutes the default instead.
            boolean enabled = false;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Long noteSats = null;
            Long replySats = null;
            Long dailySats = null;
            int seen = 0;
            boolean running = true;
            while (running) {
                // decodeElementIndex returns -1 at the end of the structure, and elements may
                // arrive in any order.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        running = false;
                        break;
                    case 0:
                        enabled = input.decodeBooleanElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        noteSats = (Long) input.decodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, noteSats);
                        seen |= 2;
                        break;
                    case 2:
                        replySats = (Long) input.decodeNullableSerializableElement(descriptor, 2, LongSerializer.INSTANCE, replySats);
                        seen |= 4;
                        break;
                    case 3:
                        dailySats = (Long) input.decodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, dailySats);
                        seen |= 8;
                        break;
                    case 4:
                        perAuthorSats = (Long) input.decodeNullableSerializableElement(descriptor, 4, LongSerializer.INSTANCE, perAuthorSats);
                        seen |= 16;
                        break;
                    default:
                        // Any index outside 0 to 4 raises UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            // The decoder is finished with the object before the rule is built from the collected
            // values and mask.
            input.endStructure(descriptor);
            return new ListRule(seen, enabled, noteSats, replySats, dailySats, perAuthorSats);
        }

        public final KSerializer[] typeParametersSerializers() {
            // ListRule has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final KSerializer[] childSerializers() {
            KSerializer longSerializer = LongSerializer.INSTANCE;
            // The order follows the descriptor indices: one boolean serializer, then four nullable
            // Long serializers.
            return new KSerializer[]{BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(longSerializer), BuiltinSerializersKt.getNullable(longSerializer),
                    BuiltinSerializersKt.getNullable(longSerializer), BuiltinSerializersKt.getNullable(longSerializer)};
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
