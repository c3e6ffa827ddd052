/*
 * Holds the two records the app persists as JSON, Settings and LastList, each with a nested
 * $serializer that AppStorage reaches through INSTANCE. Decoding runs in deserialize, which reads
 * element indices until -1 and records each field it reads as a bit in a mask. It then hands that
 * mask to the mask constructor, which fills defaults for unset bits or, for LastList, rejects
 * missing required fields. Encoding in serialize skips fields that equal those same defaults, so
 * the constructor and serialize must keep identical default values. The static serializers arrays
 * hold the lazily built list serializers, indexed by element position.
 */
package org.branonor.app;

import kotlinx.serialization.internal.PluginExceptionsKt;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import unnamed.Equality;
import unnamed.Hashing;
import unnamed.LazyInitializer;

// What the app keeps in app-private storage: the settings and the last chosen list.
public final class Storage {
// Persisted run settings: sat amounts and limits, delay, reaction emoji and relays.
public static final class Settings     {

        /**
         * Element 0, mask bit 1; 22 when the stored JSON lacks it.
         */
        public final long noteSats;

        /**
         * Element 1, mask bit 2; 22 when absent.
         */
        public final long replySats;

        /**
         * Element 2, mask bit 4; 10000 when absent.
         */
        public final long dailySats;

        /**
         * Element 3, mask bit 8; 2000 when absent.
         */
        public final long perAuthorSats;

        /**
         * Element 4, mask bit 0x10; 30 when absent.
         */
        public final long delaySeconds;
        /**
         * Element 5, mask bit 0x20; serialize writes it only when it differs from the default
         * literal.
         */
        public final String emoji;
        /**
         * Element 6, mask bit 0x40; the only nullable field, its default is null and serialize
         * writes it only when non-null.
         */
        public final String emojiUrl;
        /**
         * Element 7, mask bit 0x80; encoded and decoded with the lazy serializer held in
         * serializers[7].
         */
        public final List<String> relays;

        static {
            // PUBLICATION mode lets concurrent first reads each run the initializer, but every
            // caller then sees the one value that was stored first.
            LazyInitializer relaysInitializer = new LazyInitializer((byte) 22);
            serializers = new Lazy[]{null, null, null, null, null, null, null,
                    LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, relaysInitializer)};
        }

        // used by the generated serializer; fields whose mask bit is unset take their defaults
        public Settings(int mask, long noteSats, long replySats, long dailySats, long perAuthorSats, long delaySeconds, String emoji, String emojiUrl, List relays) {
            // Every field is optional. Mask 0 yields all defaults: 22, 22, 10000, 2000, 30
            // seconds, the emoji constant, a null URL and four relays. For example, mask 0x04 with
            // dailySats 5000 changes only the daily limit.
            if ((mask & 1) == 0) {
                this.noteSats = 22L;
            } else {
                this.noteSats = noteSats;
            }
            if ((mask & 2) == 0) {
                this.replySats = 22L;
            } else {
                this.replySats = replySats;
            }
            if ((mask & 4) == 0) {
                this.dailySats = 10000L;
            } else {
                this.dailySats = dailySats;
            }
            if ((mask & 8) == 0) {
                this.perAuthorSats = 2000L;
            } else {
                this.perAuthorSats = perAuthorSats;
            }
            if ((mask & 0x10) == 0) {
                this.delaySeconds = 30L;
            } else {
                this.delaySeconds = delaySeconds;
            }
            if ((mask & 0x20) == 0) {
                // Must stay identical to the literal compared in serialize, or a default emoji
                // would be written out and an omitted one would read back differently.
                this.emoji = "\ud83e\udd19";
            } else {
                this.emoji = emoji;
            }
            this.emojiUrl = (mask & 0x40) == 0 ? null : emojiUrl;
            // Must equal the relay list compared in serialize, for the same round-trip reason.
            this.relays = (mask & 0x80) == 0
                    ? CollectionsKt.listOf(new String[]{"wss://nos.lol", "wss://relay.primal.net", "wss://relay.snort.social",
                    "wss://relay.ditto.pub"}) : relays;
        }

        // copy with the given values; a set mask bit keeps the current value instead. Relays are always kept.
        public static Settings copy(Settings settings, long noteSats, long replySats, long dailySats,
                long perAuthorSats, long delaySeconds, String emoji, String emojiUrl, int mask) {
            // The mask sense is the reverse of the deserializing constructor: here a set bit keeps
            // the current value. For example, mask 0x7E with noteSats 50 changes only noteSats,
            // and 0x7F returns equal settings.
            long newNoteSats = (mask & 1) != 0 ? settings.noteSats : noteSats;
            // Each line follows the same keep-or-replace rule by bit: 2 replySats, 4 dailySats, 8
            // perAuthorSats, 0x10 delaySeconds.
            long newReplySats = (mask & 2) != 0 ? settings.replySats : replySats;
            long newDailySats = (mask & 4) != 0 ? settings.dailySats : dailySats;
            long newPerAuthorSats = (mask & 8) != 0 ? settings.perAuthorSats : perAuthorSats;
            long newDelaySeconds = (mask & 0x10) != 0 ? settings.delaySeconds : delaySeconds;
            String newEmoji;
            if ((mask & 0x20) != 0) {
                newEmoji = settings.emoji;
            } else {
                newEmoji = emoji;
            }
            String newEmojiUrl = (mask & 0x40) != 0 ? settings.emojiUrl : emojiUrl;
            // The same list reference is passed on, so the copy and the original share one relays
            // list.
            List relays = settings.relays;
            // Goes through the plain constructor, so no defaults are applied here; whatever emoji
            // or emojiUrl the caller passes with its bit clear is stored as is, null included.
            return new Settings(newNoteSats, newReplySats, newDailySats, newPerAuthorSats, newDelaySeconds,
                    newEmoji, newEmojiUrl, relays);
        }


        @Override
  	public final boolean equals(Object obj){
			// The identity check is a shortcut; otherwise all eight fields must match, the longs
			// first and then emoji, emojiUrl and relays.
			if (this == obj) {
				return true;
			}
			// instanceof rejects null and every other type, and Settings is final, so no subclass
			// can make equals asymmetric.
			if (!(obj instanceof Settings)) {
				return false;
			}
			Settings other = (Settings) obj;
			if (noteSats != other.noteSats) {
				return false;
			}
			if (replySats != other.replySats) {
				return false;
			}
			if (dailySats != other.dailySats) {
				return false;
			}
			if (perAuthorSats != other.perAuthorSats) {
				return false;
			}
			if (delaySeconds != other.delaySeconds) {
				return false;
			}
			if (!Equality.areEqual(emoji, other.emoji)) {
				return false;
			}
			if (!Equality.areEqual(emojiUrl, other.emojiUrl)) {
				return false;
			}
			if (!Equality.areEqual(relays, other.relays)) {
				return false;
			}
			return true;
		}


        @Override
  	public final int hashCode(){
			// Passes each long and then the emoji, with the multiplier 31, to Hashing in the order
			// equals compares the fields, so equal Settings give equal hashes.
			int hash = Hashing.mixString(Hashing.mixLong(Hashing.mixLong(Hashing.mixLong(Hashing.mixLong(
					Long.hashCode(noteSats) * 31, 31, replySats), 31, dailySats), 31, perAuthorSats), 31, delaySeconds), 31, emoji);
			// A null emojiUrl contributes 0, matching equals treating two nulls as equal. relays
			// is dereferenced, so it must be non-null.
			int withEmojiUrl = (hash + (emojiUrl == null ? 0 : emojiUrl.hashCode())) * 31;
			return relays.hashCode() + withEmojiUrl;
		}


        @Override
  	public final String toString(){
			// Prints every field, the whole relays list included, so the text grows with the
			// number of relays.
			return "Settings(noteSats=" + noteSats + ", replySats=" + replySats + ", dailySats=" + dailySats + ", perAuthorSats=" + perAuthorSats
					+ ", delaySeconds=" + delaySeconds + ", emoji=" + emoji + ", emojiUrl=" + emojiUrl + ", relays=" + relays + ")";
		}


      /**
       * Stores the arguments as given. Defaults apply only through the mask constructor.
       */
      public  Settings(long _noteSats, long _replySats, long _dailySats, long _perAuthorSats, long _delaySeconds, String emoji, String emojiUrl, List relays) {
											// copy calls this constructor, so the values it hands
											// over are stored without any mask handling.
											this.noteSats = _noteSats;
    
				this.replySats = _replySats;
    
				this.dailySats = _dailySats;
    
				this.perAuthorSats = _perAuthorSats;
    
				this.delaySeconds = _delaySeconds;
    		this.emoji = emoji;
    		this.emojiUrl = emojiUrl;
    		this.relays = relays;
				}


      public static final class $serializer implements GeneratedSerializer       {
        public static final int $stable = 0;
        /**
         * The single instance that AppStorage casts to KSerializer<Storage.Settings> and that
         * Companion.serializer returns.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // All eight elements are optional, which matches the mask constructor never rejecting
            // a missing field.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("org.branonor.app.Storage.Settings", INSTANCE, 8);
            generated.addElement("noteSats", true);
            generated.addElement("replySats", true);
            generated.addElement("dailySats", true);
            generated.addElement("perAuthorSats", true);
            generated.addElement("delaySeconds", true);
            generated.addElement("emoji", true);
            generated.addElement("emojiUrl", true);
            generated.addElement("relays", true);
            descriptor = generated;
        }

        /**
         * Private, so INSTANCE stays the only instance and every caller shares one descriptor.
         */
        private $serializer() {}


        @Override
  	public final KSerializer[] childSerializers(){
			// Order must match the element indices. emojiUrl takes a nullable serializer because
			// the field may be null.
			return new KSerializer[]{
			LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), (KSerializer)(serializers[7].getValue())
		};
  	}

  


        @Override
  	public final Settings deserialize(Decoder decoder){
			SerialDescriptor desc = descriptor;
		// beginStructure opens the JSON object; the loop below then reads its keys in the order
		// they appear in the text, not in element order.
		CompositeDecoder composite = decoder.beginStructure(desc);
		Lazy[] lazyData = serializers;

		// These starting values are never used for unread fields: their mask bits stay clear and
		// the constructor substitutes the defaults.
		String emojiUrl = null;
		long noteSats = 0L;
		long replySats = 0L;
		long dailySats = 0L;
		long perAuthorSats = 0L;
		long delaySeconds = 0L;
		List relays = null;
		String emoji = null;

        boolean loop = true;
		// Collects one bit per element read, 1 << index, so bit n set means element n was present.
		int readMask = 0;
		int valueRead;

		// Example: {"dailySats":5000,"noteSats":50} yields index 2 and then 0, so readMask becomes
		// 4 | 1 = 5, and the constructor fills the other six fields with their defaults.
		while (loop){
			valueRead = composite.decodeElementIndex(desc);
			switch (valueRead) {
			    // -1 is CompositeDecoder.DECODE_DONE: the object has no more keys.
			    case -1:
					loop = false;
						break;
			    case 0:
					noteSats = composite.decodeLongElement(desc, 0);
					readMask |= 1;
						break;
                case 1:
					replySats = composite.decodeLongElement(desc, 1);
					readMask |= 2;
						break;
                case 2:
					dailySats = composite.decodeLongElement(desc, 2);
					readMask |= 4;
						break;
                case 3:
					perAuthorSats = composite.decodeLongElement(desc, 3);
					readMask |= 8;
						break;
                case 4:
					delaySeconds = composite.decodeLongElement(desc, 4);
					readMask |= 16;
						break;
                case 5:
					emoji = composite.decodeStringElement(desc, 5);
					readMask |= 32;
						break;
                case 6:
					// An explicit null still sets bit 64 and leaves emojiUrl null, the same as its
					// default.
					emojiUrl = (String) composite.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, emojiUrl);
					readMask |= 64;
						break;
                case 7:
					// The current relays value is passed as the previous value; it is null here
					// unless relays appeared earlier in the same object.
					relays = (List) composite.decodeSerializableElement(desc, 7, (KSerializer)lazyData[7].getValue(), relays);
					readMask |= 128;
						break;
				default:
					// Any index outside 0 to 7, such as CompositeDecoder.UNKNOWN_NAME, ends
					// decoding with this exception.
					throw new UnknownFieldException(valueRead);
					
					}
				}
		// Reached only when the loop ends normally; an exception thrown inside the loop leaves the
		// structure unclosed.
		composite.endStructure(desc);
		// Passing readMask through the mask constructor is what turns unread fields into defaults
		// instead of the zero and null starting values.
		return new Settings(readMask, noteSats, replySats, dailySats, perAuthorSats, delaySeconds, emoji, emojiUrl, relays);
			}

  

        @Override
  	public final SerialDescriptor getDescriptor(){
			return descriptor;
		}


  	public final void serialize(Encoder encoder, Settings value){
			SerialDescriptor desc = descriptor;
		CompositeEncoder composite = encoder.beginStructure(desc);
		// Each field equal to its default is omitted unless the encoder asks for defaults. Stored
		// data that omits a field therefore takes whatever default applies when it is read, so
		// changing a default changes how older saved settings load.
		if (composite.shouldEncodeElementDefault(desc, 0) || value.noteSats != 22L) {
			// Example: with Json's default of not encoding defaults, as in AppStorage, Settings
			// that differ from the defaults only in noteSats 50 encode as {"noteSats":50}.
			composite.encodeLongElement(desc, 0, value.noteSats);
			}

		if (composite.shouldEncodeElementDefault(desc, 1) || value.replySats != 22L) {
			composite.encodeLongElement(desc, 1, value.replySats);
			}

		if (composite.shouldEncodeElementDefault(desc, 2) || value.dailySats != 10000L) {
			composite.encodeLongElement(desc, 2, value.dailySats);
			}

		if (composite.shouldEncodeElementDefault(desc, 3) || value.perAuthorSats != 2000L) {
			composite.encodeLongElement(desc, 3, value.perAuthorSats);
			}

		if (composite.shouldEncodeElementDefault(desc, 4) || value.delaySeconds != 30L) {
			composite.encodeLongElement(desc, 4, value.delaySeconds);
			}

		if (composite.shouldEncodeElementDefault(desc, 5) || !Equality.areEqual(value.emoji, "\ud83e\udd19")) {
			composite.encodeStringElement(desc, 5, value.emoji);
			}

		// Only a non-null URL is written, matching the null default; when defaults are requested,
		// the nullable serializer also lets null itself be written.
		if (composite.shouldEncodeElementDefault(desc, 6) || value.emojiUrl != null) {
			composite.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, value.emojiUrl);
			}

		// Builds a fresh default list on every call and compares it with the stored relays.
		if (composite.shouldEncodeElementDefault(desc, 7) || !Equality.areEqual(value.relays, CollectionsKt.listOf(new String[]{"wss://nos.lol", "wss://relay.primal.net", "wss://relay.snort.social", "wss://relay.ditto.pub"}))) {
			composite.encodeSerializableElement(desc, 7, (KSerializer)serializers[7].getValue(), value.relays);
			}

		composite.endStructure(desc);
			}


        @Override
  	public  KSerializer[] typeParametersSerializers(){
			// Settings has no type parameters, so this array is empty.
			return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
		}


        @Override
  	public void serialize(Encoder encoder, Object value){
			// Bridges the untyped KSerializer method; a value of any other type fails the cast
			// with ClassCastException.
			serialize(encoder, (Settings) value);
		}

				}

        public static final class Companion      {
        public  Companion(){}


      

        /**
         * Returns the same INSTANCE that AppStorage uses, so both routes share one descriptor.
         */
        public final KSerializer serializer(){
			return $serializer.INSTANCE;
		}

				}
				/**
				 * Only index 7, relays, has a lazy serializer.
				 */
				public static final Lazy[] serializers;
				public  static final Companion Companion = new Companion();

}

// Persisted last list: its d-tag, name, members, muted entries and update time.
public static final class LastList       {
        /**
         * Element 0, required (mask bit 1); hashCode dereferences it.
         */
        public final String dTag;
        /**
         * Element 1, required (mask bit 2).
         */
        public final String name;
        /**
         * Element 2, required (mask bit 4), decoded with the lazy serializer in serializers[2];
         * AppState reads its size and maps its elements to strings.
         */
        public final List members;
        /**
         * Element 3, optional (mask bit 8); the empty list when absent.
         */
        public final List muted;
        /**
         * Element 4, optional (mask bit 0x10); AppState.chooseList stores
         * System.currentTimeMillis() here, so values are epoch milliseconds.
         */
        public final long updatedAt;

        static {
            // The lazy entries sit at indices 2 and 3, matching the members and muted element
            // indices. Null slots are fields whose serializers are named directly.
            LazyInitializer membersInitializer = new LazyInitializer((byte) 20);
            // As in Settings, PUBLICATION mode may run an initializer more than once under
            // contention, but only one value is ever kept.
            LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
            serializers = new Lazy[]{null, null, LazyKt.lazy(mode, membersInitializer),
                    LazyKt.lazy(mode, new LazyInitializer((byte) 21)), null};
        }

        // used by the generated serializer; mask bits tell which fields were read
        public LastList(int mask, String dTag, String name, List members, List muted, long updatedAt) {
            // Bits 1, 2 and 4 are dTag, name and members, which are required. For example, mask 5
            // (0b101) gives 5 & 7 = 5, not 7, so the missing name is reported.
            if (7 != (mask & 7)) {
                // The call reports which of the three required bits are missing and is expected to
                // throw; the throw null after it ends the branch for Java's definite-assignment
                // rules on the final fields.
                PluginExceptionsKt.throwMissingFieldException(mask, 7, $serializer.INSTANCE.getDescriptor());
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
                // The early return keeps the final field updatedAt assigned exactly once.
                return;
            }
            this.updatedAt = updatedAt;
        }


        @Override
  	public final boolean equals(Object obj){
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof LastList)) {
				return false;
			}
			LastList other = (LastList) obj;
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
			// updatedAt is compared last, as a plain long value.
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
      public  LastList(String dTag, String name, List members, List muted, long updatedAt) {
					// AppState.chooseList builds stored lists through this constructor, with
					// members and muted converted to lists; no required-field check applies on
					// this path.
					this.dTag = dTag;
    		this.name = name;
    		this.members = members;
    		this.muted = muted;
    		this.updatedAt = updatedAt;
				}
      public static final class $serializer implements GeneratedSerializer       {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element order fixes the indices 0 to 4 used by deserialize and serialize. The flag
            // marks muted and updatedAt as optional.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("org.branonor.app.Storage.LastList", INSTANCE, 5);
            // false marks dTag, name and members as required, so JSON lacking one of them fails in
            // the mask constructor.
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
			// The order follows the descriptor; slots 2 and 3 force their lazy serializers on the
			// first call.
			return new KSerializer[]{
			StringSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) serializers[2].getValue(), (KSerializer) serializers[3].getValue(), LongSerializer.INSTANCE
		};
  	}

  


        @Override
  	public final LastList deserialize(Decoder decoder){
			SerialDescriptor desc = descriptor;
		CompositeDecoder composite = decoder.beginStructure(desc);
		Lazy[] lazyData = serializers;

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
					// members and muted pass their current value as the previous one, which is
					// null unless the key appeared earlier in the same object.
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
		// The object is closed before construction, so a missing required field is reported only
		// after all the keys present have been read.
		composite.endStructure(desc);
		// The mask constructor checks the three required bits and fills in the defaults for unread
		// optional fields.
		return new LastList(readMask, dTag, name, members, muted, updatedAt);
			}

  

        @Override
  	public final SerialDescriptor getDescriptor(){
			return descriptor;
		}


        @Override
  	public  KSerializer[] typeParametersSerializers(){
			return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
		}


  	public final void serialize(Encoder encoder, LastList value){
			SerialDescriptor desc = descriptor;
		CompositeEncoder composite = encoder.beginStructure(desc);
		// The three required elements are always written. For example, dTag "a", name "b", members
		// ["x"], an empty muted list and updatedAt 0 encode as
		// {"dTag":"a","name":"b","members":["x"]}.
		composite.encodeStringElement(desc, 0, value.dTag);
		composite.encodeStringElement(desc, 1, value.name);
		composite.encodeSerializableElement(desc, 2, (KSerializer)serializers[2].getValue(), value.members);
		// An empty muted list or an updatedAt of 0 is left out unless the format asks for
		// defaults, and decoding restores the same values. For example, muted empty and updatedAt
		// 0 writes only three elements.
		if (composite.shouldEncodeElementDefault(desc, 3) || !Equality.areEqual(value.muted, EmptyList.INSTANCE)) {
			composite.encodeSerializableElement(desc, 3, (KSerializer)serializers[3].getValue(), value.muted);
			}

		if (composite.shouldEncodeElementDefault(desc, 4) || value.updatedAt != 0L) {
			composite.encodeLongElement(desc, 4, value.updatedAt);
			}

		composite.endStructure(desc);
			}


        @Override
  	public void serialize(Encoder encoder, Object value){
			// Bridges the untyped KSerializer method; any other type fails the cast.
			serialize(encoder, (LastList) value);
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
				public static final Lazy[] serializers;
				public  static final Companion Companion = new Companion();

}
}
