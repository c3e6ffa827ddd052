package org.branonor.app;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyList;
import unnamed.Equality;
import unnamed.FlowBuilder;
import unnamed.GeneratedSerializer;
import unnamed.Hashing;
import unnamed.LazyInitializer;
import unnamed.LazySerializer;
import unnamed.LazyThreadSafetyMode;
import unnamed.LongSerializer;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Scopes;
import unnamed.StringSerializer;
import unnamed.SynthesizedDeclaration;
import unnamed.UnknownFieldException;

// Persisted last list: its d-tag, name, members, muted entries and update time.
public final class Storage$LastList       {
        public final String dTag;
        public final String name;
        public final List members;
        public final List muted;
        public final long updatedAt;

        static {
            // The lazy entries sit at indices 2 and 3, matching the members and muted element
            // indices. Null slots are fields whose serializers are named directly.
            LazyInitializer membersInitializer = new LazyInitializer((byte) 20);
            LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
            serializers = new LazySerializer[]{null, null, FlowBuilder.lazy(mode, membersInitializer),
                    FlowBuilder.lazy(mode, new LazyInitializer((byte) 21)), null};
        }

        // used by the generated serializer; mask bits tell which fields were read
        public Storage$LastList(int mask, String dTag, String name, List members, List muted, long updatedAt) {
            // Bits 1, 2 and 4 are dTag, name and members, which are required. For example, mask 5
            // (0b101) gives 5 & 7 = 5, not 7, so the missing name is reported.
            if (7 != (mask & 7)) {
                Equality.throwMissingFieldException(mask, 7, $serializer.INSTANCE.getDescriptor());
                throw null;
            }
            this.dTag = dTag;
            this.name = name;
            this.members = members;
            // These defaults, an empty muted list and updatedAt 0, must equal the values serialize
            // skips. Otherwise an omitted field would read back as a different value.
            if ((mask & 8) == 0) {
                this.muted = EmptyList.INSTANCE;
            } else {
                this.muted = muted;
            }
            if ((mask & 0x10) == 0) {
                this.updatedAt = 0L;
                return;
            }
            this.updatedAt = updatedAt;
        }


        @Override
  	public final boolean equals(Object p0){
			if (this == p0) {
				return true;
			}
			if (!(p0 instanceof Storage$LastList)) {
				return false;
			}
			Storage$LastList other = (Storage$LastList) p0;
			if (!Equality.areEqual(dTag, other.dTag)) {
				return false;
			}
			if (!Equality.areEqual(name, other.name)) {
				return false;
			}
			if (!Equality.areEqual(members, other.members)) {
				return false;
			}
			if (!Equality.areEqual(muted, other.muted)) {
				return false;
			}
			return updatedAt == other.updatedAt;
		}


        @Override
  	public final int hashCode(){
			// Mixes the fields in the same order equals compares them. dTag is dereferenced
			// directly, so it must be non-null here.
			int hash = Hashing.mixString(dTag.hashCode() * 31, 31, name);
			int withMembers = (members.hashCode() + hash) * 31;
			int withMuted = (muted.hashCode() + withMembers) * 31;
			return Long.hashCode(updatedAt) + withMuted;
		}


        @Override
  	public final String toString(){
			return "LastList(dTag=" + dTag + ", name=" + name + ", members=" + members + ", muted=" + muted + ", updatedAt=" + updatedAt + ")";
		}


      /**
       * Stores the arguments as given, with no defaults applied.
       */
      public  Storage$LastList(String dTag, String name, List members, List muted, long updatedAt) {
					this.dTag = dTag;
    		this.name = name;
    		this.members = members;
    		this.muted = muted;
    		this.updatedAt = updatedAt;
				}
				@SynthesizedDeclaration
      public static final class $serializer implements GeneratedSerializer       {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element order fixes the indices 0 to 4 used by deserialize and serialize. The flag
            // marks muted and updatedAt as optional.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("org.branonor.app.Storage.LastList", INSTANCE, 5);
            generated.addElement("dTag", false);
            generated.addElement("name", false);
            generated.addElement("members", false);
            generated.addElement("muted", true);
            generated.addElement("updatedAt", true);
            descriptor = generated;
        }

        private $serializer() {}


        @Override
  	public final KSerializer[] childSerializers(){
			return new KSerializer[]{
			StringSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) serializers[2].getValue(), (KSerializer) serializers[3].getValue(), LongSerializer.INSTANCE
		};
  	}

  


        @Override
  	public final Storage$LastList deserialize(Decoder decoder){
			SerialDescriptor desc = descriptor;
		CompositeDecoder composite = decoder.beginStructure(desc);
		LazySerializer[] lazyData = serializers;

		String dTag = null;
		String name = null;
		List members = null;
		List muted = null;

        long updatedAt = 0L;

        boolean loop = true;
		int readMask = 0;
		int valueRead;

		while (loop){
			// Returns -1 once the structure is done. Any index outside 0 to 4 ends decoding with
			// UnknownFieldException.
			valueRead = composite.decodeElementIndex(desc);
			switch (valueRead) {
			    case -1:
					loop = false;
						break;
			    case 0:
					dTag = composite.decodeStringElement(desc, 0);
					readMask |= 1;
						break;
                case 1:
					name = composite.decodeStringElement(desc, 1);
					readMask |= 2;
						break;
                case 2:
					members = (List) composite.decodeSerializableElement(desc, 2, (KSerializer)lazyData[2].getValue(), members);
					readMask |= 4;
						break;
                case 3:
					muted = (List) composite.decodeSerializableElement(desc, 3, (KSerializer)lazyData[3].getValue(), muted);
					readMask |= 8;
						break;
                case 4:
					updatedAt = composite.decodeLongElement(desc, 4);
					readMask |= 16;
						break;
				default:
					throw new UnknownFieldException(valueRead);
					
					}
				}
		composite.endStructure(desc);
		// The mask constructor checks the three required bits and fills in the defaults for unread
		// optional fields.
		return new Storage$LastList(readMask, dTag, name, members, muted, updatedAt);
			}

  

        @Override
  	public final SerialDescriptor getDescriptor(){
			return descriptor;
		}


        @Override
  	public  KSerializer[] typeParametersSerializers(){
			return Scopes.EMPTY;
		}


  	public final void serialize(Encoder encoder, Storage$LastList value){
			SerialDescriptor desc = descriptor;
		CompositeEncoder composite = encoder.beginStructure(desc);
		composite.encodeStringElement(desc, 0, value.dTag);
		composite.encodeStringElement(desc, 1, value.name);
		composite.encodeSerializableElement(desc, 2, (KSerializer)serializers[2].getValue(), value.members);
		// An empty muted list or an updatedAt of 0 is left out unless the format asks for
		// defaults, and decoding restores the same values. For example, muted empty and updatedAt
		// 0 writes only three elements.
		if (composite.shouldEncodeElementDefault(desc) || !Equality.areEqual(value.muted, EmptyList.INSTANCE)) {
			composite.encodeSerializableElement(desc, 3, (KSerializer)serializers[3].getValue(), value.muted);
			}

		if (composite.shouldEncodeElementDefault(desc) || value.updatedAt != 0L) {
			composite.encodeLongElement(desc, 4, value.updatedAt);
			}

		composite.endStructure(desc);
			}


        @Override
  	public void serialize(Encoder encoder, Object value){
			serialize(encoder, (Storage$LastList) value);
		}

				}

        public static final class Companion      {
        public  Companion(){}


      

        public final KSerializer serializer(){
			return $serializer.INSTANCE;
		}

				}
				/**
				 * Indexed by element index. Only 2 and 3 are filled.
				 */
				public static final LazySerializer[] serializers;
				public  static final Companion Companion = new Companion();

}
