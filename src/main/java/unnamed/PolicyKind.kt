/*
 * One class, set apart by a byte id, implements several unrelated interfaces: an equality policy,
 * a state factory, zero elevation, centered arrangement, a widened rectangle outline, a context
 * key and a factory of TLS socket adapters. areEqual, createOutline and toString branch on id, and
 * the other members ignore it. loadDisplayNames fetches profile events from relays and reduces
 * each author's JSON to a short name. The companion holds shared instances and helpers that build
 * ByteStrings and register CipherSuite values in CipherSuite.INSTANCES.
 */
package unnamed

import javax.net.ssl.SSLSocket
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okio.ByteString

public class PolicyKind(@JvmField val id: Byte) : MergePolicy, StateFactory, ElevationProvider, HorizontalArrangement,
   VerticalArrangement, OutlineShape, ContextKey, SocketAdapterFactory {
   /**
    * Id 19 matches none of the id branches, so this instance compares with equals, gets the
    * left-right outline and uses the default toString.
    */
   public constructor(): this(19.toByte()) {
      InitHook()
   }

   public override val elevation: Float
      get() {
         return 0.0F;
      }


   /**
    * Only the runtime class's own name is tested, so a subclass declared in another package does
    * not match.
    */
   public override fun isConscryptSocket(sslSocket: SSLSocket): Boolean {
      val javaClass = sslSocket.javaClass;
      return javaClass.name.startsWith("com.google.android.gms.org.conscrypt.", false);
   }

   public override fun areEqual(a: Any?, b: Any?): Boolean {
      // Only id 3 compares by identity. Every other id uses equals, including the companion's
      // Referential, which has id 1.
      return if (id.toInt() == 3) a === b else a == b;
   }

   public override fun createState(initial: StateSpec): Any {
      return CreatedState();
   }

   @Throws(NoSuchMethodException::class)
   public override fun getPlatformDelegate(sslSocket: SSLSocket): SocketAdapter {
      var socketClass: Class<*> = sslSocket.javaClass;
      val originalClass: Class<*> = socketClass;

      // Walk up the hierarchy until the OpenSSL implementation class is found.
      while (socketClass.simpleName != "OpenSSLSocketImpl") {
         socketClass = socketClass.superclass
            ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $originalClass");
      }

      // The adapter receives the matched ancestor, not the socket's own class.
      return AndroidSocketAdapter(socketClass as Class<in SSLSocket>);
   }

   /**
    * Id 25 grows the size's rectangle by the inset above and below; any other id grows it left and
    * right. If roundToPx(30) gives 60, a 100 by 40 size becomes (-60, 0, 160, 40) horizontally or
    * (0, -60, 100, 100) vertically.
    */
   public override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline {
      if (id.toInt() == 25) {
         val inset: Float = density.roundToPx(30.0F).toFloat();
         return RectangleOutline(
            Rect(
               0.0F,
               -inset,
               PackedSize.width(size),
               PackedSize.height(size) + inset
            )
         );
      } else {
         val inset: Float = density.roundToPx(30.0F).toFloat();
         return RectangleOutline(
            Rect(
               -inset,
               0.0F,
               PackedSize.width(size) + inset,
               PackedSize.height(size)
            )
         );
      }
   }

   public override fun arrangeHorizontally(
      scope: ArrangeScope,
      totalSize: Int,
      sizes: IntArray,
      layoutDirection: LayoutDirection,
      outPositions: IntArray
   ) {
      // Only the placeCenter flag differs: true for right-to-left and false for left-to-right, and
      // vertical arrangement always passes false.
      if (layoutDirection == LayoutDirection.Ltr) {
         LayoutUtils.placeCenter(totalSize, sizes, outPositions, false);
      } else {
         LayoutUtils.placeCenter(totalSize, sizes, outPositions, true);
      }
   }

   public override fun arrangeVertically(totalSize: Int, scope: ArrangeScope, sizes: IntArray, outPositions: IntArray) {
      LayoutUtils.placeCenter(totalSize, sizes, outPositions, false);
   }

   /**
    * The result is keyed by pubkey. An empty list returns before any query, and any fetch failure
    * other than cancellation gives an empty map.
    */
   public suspend fun loadDisplayNames(relayList: RelayList, pubkeys: ArrayList<String>, timeoutMs: Long): Map<String, String> {
      if (pubkeys.isEmpty()) {
         return emptyMap();
      }

      val names = HashMap<String, String>();
      val events = try {
         val filters = listOf(RelayFilter(listOf(0), pubkeys.toList(), null, null, pubkeys.size, null));
         RelayQueries.fetchEvents(relayList, filters, timeoutMs);
      } catch (e: kotlinx.coroutines.CancellationException) {
         throw e;
      } catch (e: Throwable) {
         return names;
      }

      try {
         // Oldest first by created_at, so of several versions of a profile the newest is kept.
         for (event in events.sortedBy { runCatching { Json.parseToJsonElement(it).jsonObject["created_at"]!!.jsonPrimitive.content.toLong() }.getOrDefault(0L) }) {
            try {
               val json = Json.Default;
               val eventObject = json.parseToJsonElement(event).jsonObject;
               // A missing pubkey or content throws through !!, and only that event is skipped.
               val pubkey = eventObject["pubkey"]!!.jsonPrimitive.content;
               // content is itself a JSON string, parsed a second time into the profile object.
               val content = json.parseToJsonElement(eventObject["content"]!!.jsonPrimitive.content).jsonObject;

               // Prefer a non-blank display_name, then fall back to a non-blank name.
               var name: String? = null;
               val displayName = content["display_name"];
               if (displayName != null) {
                  name = displayName.jsonPrimitive.content;
                  if (name != null && name.isBlank()) {
                     name = null;
                  }
               }

               if (name == null) {
                  val plainName = content["name"];
                  if (plainName != null) {
                     name = plainName.jsonPrimitive.content;
                     if (name != null && name.isBlank()) {
                        name = null;
                     }
                  }
               }

               // Blank values count as absent, so a blank display_name falls through to name. The
               // kept value is trimmed and cut to 24 characters; a newer event for the same key
               // overwrites an older one.
               if (name != null) {
                  names[pubkey] = name.trim().take(24);
               }
            } catch (e: Throwable) {
               // Malformed events are skipped.
            }
         }
      } catch (e: Throwable) {
      }

      // Names kept before any later failure stay in the map.
      return names;
   }

   @Synchronized
   public fun getCipherSuite(name: String): CipherSuite {
      val instances = CipherSuite.INSTANCES;
      var cipherSuite: CipherSuite? = instances[name];
      if (cipherSuite == null) {
         // Look the suite up under its alternate TLS_/SSL_ prefix.
         val alternateName: String = if (name.startsWith("TLS_", false)) {
            "SSL_" + name.substring(4)
         } else if (name.startsWith("SSL_", false)) {
            "TLS_" + name.substring(4)
         } else {
            // With neither prefix, the second lookup repeats the first and misses, which leads to
            // a new suite.
            name
         };

         cipherSuite = instances[alternateName];
         if (cipherSuite == null) {
            cipherSuite = CipherSuite(name);
         }

         instances[name] = cipherSuite;
      }

      return cipherSuite;
   }

   override fun toString(): String {
      // Of the companion's PolicyKind instances, only Center (3) and Standard (8) hit a named
      // case; the rest use the default form.
      return when (id.toInt()) {
         3 -> "ReferentialEqualityPolicy"
         8 -> "StructuralEqualityPolicy"
         18 -> "Arrangement#Center"
         27 -> "Empty"
         28 -> "CompositionErrorContext"
         else -> super.toString()
      };
   }

   /**
    * These are built once when the class initialises; the PolicyKind instances use ids 0 to 6, 8
    * and 10.
    */
   public companion object {
      @JvmField
      public val Default: PolicyKind
      @JvmField
      public val Referential: PolicyKind
      @JvmField
      public val Structural: PolicyKind
      @JvmField
      public val Center: PolicyKind
      @JvmField
      public val Arrangement: PolicyKind
      @JvmField
      public val Empty: PolicyKind
      @JvmField
      public val ErrorContext: PolicyKind
      @JvmField
      public val Errors2Variant26: Errors2
      @JvmField
      public val Errors2Variant27: Errors2
      @JvmField
      public val Errors2Variant28: Errors2
      @JvmField
      public val Errors2Variant29: Errors2
      @JvmField
      public val Standard: PolicyKind
      @JvmField
      public val ErrorsVariant1: Errors
      @JvmField
      public val ErrorsVariant2: Errors
      @JvmField
      public val Tagged: PolicyKind
      @JvmField
      public val ErrorsVariant11: Errors
      @JvmField
      public val SharedHolder: SingletonHolder

      init {
         Default = PolicyKind(0.toByte());
         Referential = PolicyKind(1.toByte());
         Structural = PolicyKind(2.toByte());
         Center = PolicyKind(3.toByte());
         Arrangement = PolicyKind(4.toByte());
         Empty = PolicyKind(5.toByte());
         ErrorContext = PolicyKind(6.toByte());
         Errors2Variant26 = Errors2(26.toByte());
         Errors2Variant27 = Errors2(27.toByte());
         Errors2Variant28 = Errors2(28.toByte());
         Errors2Variant29 = Errors2(29.toByte());
         Standard = PolicyKind(8.toByte());
         ErrorsVariant1 = Errors(1.toByte());
         ErrorsVariant2 = Errors(2.toByte());
         Tagged = PolicyKind(10.toByte());
         ErrorsVariant11 = Errors(11.toByte());
         SharedHolder = SingletonHolder();
      }

      @JvmStatic
      public fun decodeHex(hex: String): ByteString? {
         if (hex.length % 2 == 0) {
            val size: Int = hex.length / 2;
            val bytes = ByteArray(size);

            for (index in 0 until size) {
               val offset: Int = index shl 1;
               val high: Int = HexDigits.decodeHexDigit(hex[offset]) shl 4;
               bytes[index] = (HexDigits.decodeHexDigit(hex[offset + 1]) + high).toByte();
            }

            return ByteString(bytes);
         } else {
            Errors2.fail("Unexpected hex string: $hex");
            return null;
         }
      }

      @JvmStatic
      public fun encodeUtf8(s: String): ByteString {
         val byteString = ByteString(s.toByteArray(Charsets.UTF_8));
         // The ByteString keeps s as its utf8 value alongside the encoded bytes.
         byteString.utf8 = s;
         return byteString;
      }

      @JvmStatic
      public fun forJavaName(name: String): CipherSuite {
         val cipherSuite = CipherSuite(name);
         CipherSuite.INSTANCES[name] = cipherSuite;
         return cipherSuite;
      }

      @JvmStatic
      public fun ofBytes(bytes: ByteArray): ByteString {
         val length: Int = bytes.size;
         // The check covers the whole array, with offset 0 and count length. copyOfRange copies,
         // so later writes to bytes do not reach the result.
         RangeChecks.checkOffsetAndCount(bytes.size.toLong(), 0L, length.toLong());
         return ByteString(bytes.copyOfRange(0, length));
      }
   }
}
