/*
 * Models a Nostr event (id, pubkey, created_at, kind, tags, content and sig) read from JSON, with
 * tag lookup helpers and a kotlinx.serialization serializer. deserialize collects the fields into
 * a bitmask and hands it to the seen-constructor. That constructor throws a missing-field error
 * unless id, pubkey, created_at and kind are all present, and fills defaults for the rest. The
 * tags serializer comes lazily from slot 4 of the static serializers array. The static json
 * instance is also used by NostrListParser to decode tag arrays.
 */
package org.branonor.nostr;

import kotlinx.serialization.internal.PluginExceptionsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.KindCallback;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import unnamed.Equality;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.UnknownFieldException;
import unnamed.Hashing;
import kotlin.LazyThreadSafetyMode;
import unnamed.ServiceFactory;

public final class EventJson {
    public static final Companion Companion = new Companion();
    public static final Json json;
    public static final Lazy[] serializers;
    public final String id;
    public final String pubkey;
    public final long createdAt;
    public final int kind;
    /**
     * Each element is itself a List, whose first entry the helpers treat as the tag name and whose
     * second entry they treat as the value.
     */
    public final List tags;
    public final String content;
    public final String sig;

    // seen is a bitmask of the fields present in the decoded input; the first four are required.
    public EventJson(int seen, String id, String pubkey, long createdAt, int kind, List tags, String content, String sig) {
        // 15 is the mask of bits 1, 2, 4 and 8. For example, seen=0b0111 (kind missing) fails
        // here, while seen=0b1111 passes even without tags.
        if (15 != (seen & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException throws, so this throw null is never reached; it only
            // marks that the branch ends.
            throw null;
        }
        this.id = id;
        this.pubkey = pubkey;
        this.createdAt = createdAt;
        this.kind = kind;
        if ((seen & 16) == 0) {
            // An absent tags field becomes the shared empty list, absent content becomes the empty
            // string, and an absent sig becomes null. serialize treats exactly these values as
            // defaults to omit.
            this.tags = EmptyList.INSTANCE;
        } else {
            this.tags = tags;
        }
        if ((seen & 32) == 0) {
            this.content = "";
        } else {
            this.content = content;
        }
        if ((seen & 64) == 0) {
            this.sig = null;
        } else {
            this.sig = sig;
        }
    }

    static {
        ServiceFactory tagsInitializer = new ServiceFactory((byte) 5);
        // Only tags at index 4 gets a lazy slot. PUBLICATION mode lets concurrent first calls each
        // run the initializer, but only one resulting value is published.
        serializers = new Lazy[]{
            null, null, null, null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, tagsInitializer),
            null, null
        };
        json = JsonKt.Json(Json.Default, new KindCallback((byte) 17));
    }

    /**
     * Collects every tag whose name equals the argument and that also has a value entry (size >
     * 1), in tag order. For example, tags [[p,a],[p],[e,b]] with name p return only [p,a].
     */
    public final ArrayList findTags(String name) {
        ArrayList found = new ArrayList();
        for (Object next : this.tags) {
            // A tag that is not a List makes this cast throw ClassCastException.
            List<String> list = (List) next;
            if (list.size() > 1 && Equality.areEqual(list.get(0), name)) {
                found.add(next);
            }
        }
        return found;
    }

    /**
     * Returns the second entry of the first matching tag with size > 1, or null when none matches.
     * Later matches are ignored, so [[d,x],[d,y]] gives x.
     */
    public final String findTagValue(String name) {
        List<String> list;
        Iterator it = this.tags.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                list = (List) next;
                if (list.size() > 1 && Equality.areEqual(list.get(0), name)) {
                    break;
                }
            } else {
                // Clearing list here lets the single check below tell a match apart from running
                // out of tags.
                list = null;
                break;
            }
        }
        if (list != null) {
            return list.get(1);
        }
        return null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventJson)) {
            return false;
        }
        EventJson eventJson = (EventJson) obj;
        // All seven fields take part. The tags are compared as whole lists through
        // Equality.areEqual.
        return Equality.areEqual(this.id, eventJson.id) && Equality.areEqual(this.pubkey, eventJson.pubkey) && this.createdAt == eventJson.createdAt && this.kind == eventJson.kind
                && Equality.areEqual(this.tags, eventJson.tags) && Equality.areEqual(this.content, eventJson.content) && Equality.areEqual(this.sig, eventJson.sig);
    }

    public final int hashCode() {
        // Combines the fields in declaration order through the Hashing helpers with multiplier 31.
        // sig is the only field allowed to be null, and a null sig contributes 0.
        int withTime = Hashing.mixLong(Hashing.mixString(this.id.hashCode() * 31, 31, this.pubkey), 31, this.createdAt);
        int withKind = Hashing.mixInt(withTime, 31, this.kind);
        int withContent = Hashing.mixString((withKind + this.tags.hashCode()) * 31, 31, this.content);
        return withContent + (this.sig != null ? this.sig.hashCode() : 0);
    }

    public final String toString() {
        return "EventJson(id=" + this.id + ", pubkey=" + this.pubkey + ", created_at=" + this.createdAt + ", kind=" + this.kind + ", tags=" + this.tags + ", content=" + this.content + ", sig=" + this.sig + ")";
    }

    /** The generated serializer, as Kotlin callers name it. */
    public static KSerializer<EventJson> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Singleton serializer whose descriptor marks id, pubkey, created_at and kind as required
     * (false) and tags, content and sig as optional (true). This matches the constructor's
     * required mask of 15.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("org.branonor.nostr.EventJson", INSTANCE, 7);
            generated.addElement("id", false);
            generated.addElement("pubkey", false);
            // The JSON key is created_at, while the Java field is createdAt.
            generated.addElement("created_at", false);
            generated.addElement("kind", false);
            generated.addElement("tags", true);
            generated.addElement("content", true);
            generated.addElement("sig", true);
            descriptor = generated;
        }

        public final void serialize(Encoder encoder, EventJson value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Lazy[] lazySerializers = EventJson.serializers;
            // The four required fields are always written, whatever the encoder's default setting.
            output.encodeStringElement(descriptor, 0, value.id);
            output.encodeStringElement(descriptor, 1, value.pubkey);
            output.encodeLongElement(descriptor, 2, value.createdAt);
            output.encodeIntElement(descriptor, 3, value.kind);
            // Fields holding their default value are written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(descriptor, 4) || !Equality.areEqual(value.tags, EmptyList.INSTANCE)) {
                // Reading lazySerializers[4] creates the tags serializer the first time it is
                // used.
                output.encodeSerializableElement(descriptor, 4, (KSerializer) lazySerializers[4].getValue(), value.tags);
            }
            // content is omitted when empty. For example, an event with empty content, no tags and
            // no sig writes only the four required keys.
            if (output.shouldEncodeElementDefault(descriptor, 5) || !Equality.areEqual(value.content, "")) {
                output.encodeStringElement(descriptor, 5, value.content);
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.sig != null) {
                output.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, value.sig);
            }
            output.endStructure(descriptor);
        }

        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (EventJson) obj);
        }

        public final EventJson deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] lazySerializers = EventJson.serializers;
            List tags = null;
            // Placeholders left for a required field never survive, because the constructor
            // rejects a mask without bits 1, 2, 4 and 8.
            int kind = 0;
            int seen = 0;
            String id = null;
            String pubkey = null;
            String content = null;
            String sig = null;
            long createdAt = 0;
            boolean running = true;
            while (running) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        running = false;
                        break;
                    case 0:
                        id = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        pubkey = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        createdAt = input.decodeLongElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        kind = input.decodeIntElement(descriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        // The previously decoded tags value is passed in as the old value for this
                        // element.
                        tags = (List) input.decodeSerializableElement(descriptor, 4, (KSerializer) lazySerializers[4].getValue(), tags);
                        seen |= 16;
                        break;
                    case 5:
                        content = input.decodeStringElement(descriptor, 5);
                        seen |= 32;
                        break;
                    case 6:
                        sig = (String) input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, sig);
                        seen |= 64;
                        break;
                    default:
                        // Any index beyond 6 raises UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            return new EventJson(seen, id, pubkey, createdAt, kind, tags, content, sig);
        }

        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final KSerializer[] childSerializers() {
            Lazy[] lazySerializers = EventJson.serializers;
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            // The order follows the descriptor indices. Only sig is wrapped as nullable, and the
            // tags slot forces the lazy serializer to be created.
            return new KSerializer[]{stringSerializer, stringSerializer, LongSerializer.INSTANCE, IntSerializer.INSTANCE, (KSerializer) lazySerializers[4].getValue(), stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }
    }
}
