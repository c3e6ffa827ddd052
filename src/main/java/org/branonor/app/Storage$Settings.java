package org.branonor.app;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.Equality;
import unnamed.FlowBuilder;
import unnamed.GeneratedSerializer;
import unnamed.Hashing;
import unnamed.LazyInitializer;
import unnamed.LazySerializer;
import unnamed.LazyThreadSafetyMode;
import unnamed.Lists;
import unnamed.LongSerializer;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Scopes;
import unnamed.StringSerializer;
import unnamed.SynthesizedDeclaration;
import unnamed.UnknownFieldException;

// Persisted run settings: sat amounts and limits, delay, reaction emoji and relays.
public final class Storage$Settings     {

        public final long noteSats;

        public final long replySats;

        public final long dailySats;

        public final long perAuthorSats;

        public final long delaySeconds;
        public final String emoji;
        public final String emojiUrl;
        public final List relays;

        static {
            LazyInitializer relaysInitializer = new LazyInitializer((byte) 22);
            serializers = new LazySerializer[]{null, null, null, null, null, null, null,
                    FlowBuilder.lazy(LazyThreadSafetyMode.PUBLICATION, relaysInitializer)};
        }

        // used by the generated serializer; fields whose mask bit is unset take their defaults
        public Storage$Settings(int mask, long noteSats, long replySats, long dailySats, long perAuthorSats, long delaySeconds, String emoji, String emojiUrl, List relays) {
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
                    ? Lists.listOf(new String[]{"wss://nos.lol", "wss://relay.primal.net", "wss://relay.snort.social",
                    "wss://relay.ditto.pub"}) : relays;
        }

        // copy with the given values; a set mask bit keeps the current value instead. Relays are always kept.
        public static Storage$Settings copy(Storage$Settings settings, long noteSats, long replySats, long dailySats,
                long perAuthorSats, long delaySeconds, String emoji, String emojiUrl, int mask) {
            // The mask sense is the reverse of the deserializing constructor: here a set bit keeps
            // the current value. For example, mask 0x7E with noteSats 50 changes only noteSats,
            // and 0x7F returns equal settings.
            long newNoteSats = (mask & 1) != 0 ? settings.noteSats : noteSats;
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
            return new Storage$Settings(newNoteSats, newReplySats, newDailySats, newPerAuthorSats, newDelaySeconds,
                    newEmoji, newEmojiUrl, relays);
        }


        @Override
  	public final boolean equals(Object p0){
			if (this == p0) {
				return true;
			}
			if (!(p0 instanceof Storage$Settings)) {
				return false;
			}
			Storage$Settings other = (Storage$Settings) p0;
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
			int hash = Hashing.mixString(Hashing.mixLong(Hashing.mixLong(Hashing.mixLong(Hashing.mixLong(
					Long.hashCode(noteSats) * 31, 31, replySats), 31, dailySats), 31, perAuthorSats), 31, delaySeconds), 31, emoji);
			// A null emojiUrl contributes 0, matching equals treating two nulls as equal. relays
			// is dereferenced, so it must be non-null.
			int withEmojiUrl = (hash + (emojiUrl == null ? 0 : emojiUrl.hashCode())) * 31;
			return relays.hashCode() + withEmojiUrl;
		}


        @Override
  	public final String toString(){
			return "Settings(noteSats=" + noteSats + ", replySats=" + replySats + ", dailySats=" + dailySats + ", perAuthorSats=" + perAuthorSats
					+ ", delaySeconds=" + delaySeconds + ", emoji=" + emoji + ", emojiUrl=" + emojiUrl + ", relays=" + relays + ")";
		}


      /**
       * Stores the arguments as given. Defaults apply only through the mask constructor.
       */
      public  Storage$Settings(long _noteSats, long _replySats, long _dailySats, long _perAuthorSats, long _delaySeconds, String emoji, String emojiUrl, List relays) {
											this.noteSats = _noteSats;
    
				this.replySats = _replySats;
    
				this.dailySats = _dailySats;
    
				this.perAuthorSats = _perAuthorSats;
    
				this.delaySeconds = _delaySeconds;
    		this.emoji = emoji;
    		this.emojiUrl = emojiUrl;
    		this.relays = relays;
				}


        @SynthesizedDeclaration
      public static final class $serializer implements GeneratedSerializer       {
        public static final int $stable = 0;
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

        private $serializer() {}


        @Override
  	public final KSerializer[] childSerializers(){
			// Order must match the element indices. emojiUrl takes a nullable serializer because
			// the field may be null.
			return new KSerializer[]{
			LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, StringSerializer.INSTANCE, Lists.nullable((KSerializer)(StringSerializer.INSTANCE)), (KSerializer)(serializers[7].getValue())
		};
  	}

  


        @Override
  	public final Storage$Settings deserialize(Decoder decoder){
			SerialDescriptor desc = descriptor;
		CompositeDecoder composite = decoder.beginStructure(desc);
		LazySerializer[] lazyData = serializers;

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
		int readMask = 0;
		int valueRead;

		while (loop){
			valueRead = composite.decodeElementIndex(desc);
			switch (valueRead) {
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
					relays = (List) composite.decodeSerializableElement(desc, 7, (KSerializer)lazyData[7].getValue(), relays);
					readMask |= 128;
						break;
				default:
					throw new UnknownFieldException(valueRead);
					
					}
				}
		composite.endStructure(desc);
		return new Storage$Settings(readMask, noteSats, replySats, dailySats, perAuthorSats, delaySeconds, emoji, emojiUrl, relays);
			}

  

        @Override
  	public final SerialDescriptor getDescriptor(){
			return descriptor;
		}


  	public final void serialize(Encoder encoder, Storage$Settings value){
			SerialDescriptor desc = descriptor;
		CompositeEncoder composite = encoder.beginStructure(desc);
		// Each field equal to its default is omitted unless the encoder asks for defaults. Stored
		// data that omits a field therefore takes whatever default applies when it is read, so
		// changing a default changes how older saved settings load.
		if (composite.shouldEncodeElementDefault(desc) || value.noteSats != 22L) {
			composite.encodeLongElement(desc, 0, value.noteSats);
			}

		if (composite.shouldEncodeElementDefault(desc) || value.replySats != 22L) {
			composite.encodeLongElement(desc, 1, value.replySats);
			}

		if (composite.shouldEncodeElementDefault(desc) || value.dailySats != 10000L) {
			composite.encodeLongElement(desc, 2, value.dailySats);
			}

		if (composite.shouldEncodeElementDefault(desc) || value.perAuthorSats != 2000L) {
			composite.encodeLongElement(desc, 3, value.perAuthorSats);
			}

		if (composite.shouldEncodeElementDefault(desc) || value.delaySeconds != 30L) {
			composite.encodeLongElement(desc, 4, value.delaySeconds);
			}

		if (composite.shouldEncodeElementDefault(desc) || !Equality.areEqual(value.emoji, "\ud83e\udd19")) {
			composite.encodeStringElement(desc, 5, value.emoji);
			}

		if (composite.shouldEncodeElementDefault(desc) || value.emojiUrl != null) {
			composite.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, value.emojiUrl);
			}

		// Builds a fresh default list on every call and compares it with the stored relays.
		if (composite.shouldEncodeElementDefault(desc) || !Equality.areEqual(value.relays, Lists.listOf(new String[]{"wss://nos.lol", "wss://relay.primal.net", "wss://relay.snort.social", "wss://relay.ditto.pub"}))) {
			composite.encodeSerializableElement(desc, 7, (KSerializer)serializers[7].getValue(), value.relays);
			}

		composite.endStructure(desc);
			}


        @Override
  	public  KSerializer[] typeParametersSerializers(){
			return Scopes.EMPTY;
		}


        @Override
  	public void serialize(Encoder encoder, Object value){
			serialize(encoder, (Storage$Settings) value);
		}

				}

        public static final class Companion      {
        public  Companion(){}


      

        public final KSerializer serializer(){
			return $serializer.INSTANCE;
		}

				}
				/**
				 * Only index 7, relays, has a lazy serializer.
				 */
				public static final LazySerializer[] serializers;
				public  static final Companion Companion = new Companion();

}
