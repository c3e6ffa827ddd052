/*
 * Default-value providers, one per constant, with execute running the branch chosen by the kind
 * byte. Some branches build a fresh value on every call: random ints, UUIDs, a
 * Choreographer-backed context or a colour set. Others return fixed booleans, a fixed string or
 * null. The rest call Lookup.fail or Probe.fail with the name of the missing local. Every constant
 * is created with arity 0, matching execute, which takes no arguments.
 */
package unnamed;

import android.os.Looper;
import android.view.Choreographer;

import java.util.UUID;

public final class LocalKey extends kotlin.jvm.internal.Lambda<Object> implements NoArgFunction {
    /**
     * Kinds 0 to 28 have explicit cases; FallbackKey's kind 29 falls through to the default and
     * yields null.
     */
    public static final LocalKey RandomIdKey = new LocalKey(0, (byte) 0);
    public static final LocalKey UuidKey = new LocalKey(0, (byte) 1);
    public static final LocalKey LocalConfigurationKey = new LocalKey(0, (byte) 2);
    public static final LocalKey LocalContextKey = new LocalKey(0, (byte) 3);
    public static final LocalKey LocalImageVectorCacheKey = new LocalKey(0, (byte) 4);
    public static final LocalKey LocalResourceIdCacheKey = new LocalKey(0, (byte) 5);
    public static final LocalKey LocalSavedStateRegistryOwnerKey = new LocalKey(0, (byte) 6);
    public static final LocalKey LocalViewKey = new LocalKey(0, (byte) 7);
    public static final LocalKey UuidValueKey = new LocalKey(0, (byte) 8);
    public static final LocalKey TestTagKey = new LocalKey(0, (byte) 9);
    public static final LocalKey TestUuidKey = new LocalKey(0, (byte) 10);
    public static final LocalKey ChoreographerKey = new LocalKey(0, (byte) 11);
    public static final LocalKey ViewStateKey = new LocalKey(0, (byte) 12);
    public static final LocalKey UnsetKey = new LocalKey(0, (byte) 13);
    public static final LocalKey TrueKey = new LocalKey(0, (byte) 14);
    public static final LocalKey PlaceholderKey = new LocalKey(0, (byte) 15);
    public static final LocalKey PlaceholderKey2 = new LocalKey(0, (byte) 16);
    public static final LocalKey LocalAutofillTreeKey = new LocalKey(0, (byte) 17);
    public static final LocalKey LocalClipboardManagerKey = new LocalKey(0, (byte) 18);
    public static final LocalKey LocalDensityKey = new LocalKey(0, (byte) 19);
    public static final LocalKey LocalFocusManagerKey = new LocalKey(0, (byte) 20);
    public static final LocalKey LocalFontFamilyResolverKey = new LocalKey(0, (byte) 21);
    public static final LocalKey LocalFontLoaderKey = new LocalKey(0, (byte) 22);
    public static final LocalKey LocalGraphicsContextKey = new LocalKey(0, (byte) 23);
    public static final LocalKey LocalHapticFeedbackKey = new LocalKey(0, (byte) 24);
    public static final LocalKey LocalInputManagerKey = new LocalKey(0, (byte) 25);
    public static final LocalKey LocalLayoutDirectionKey = new LocalKey(0, (byte) 26);
    public static final LocalKey PlaceholderKey3 = new LocalKey(0, (byte) 27);
    public static final LocalKey FalseKey = new LocalKey(0, (byte) 28);
    public static final LocalKey FallbackKey = new LocalKey(0, (byte) 29);
    public final byte kind;

    public LocalKey(int arity, byte kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                // Integer.MAX_VALUE without overflow and never a value below 65536.
                return Integer.valueOf(kotlin.random.Random.Default.nextInt(2147418112) + 65536);
            case 1:
                // Gives a new random UUID as a string; kinds 8 and 10 return the UUID object
                // itself.
                return UUID.randomUUID().toString();
            case 2:
                // If fail returns, throw null raises NullPointerException, so branches 2 to 7
                // never yield a value.
                Lookup.fail("LocalConfiguration");
                throw null;
            case 3:
                Lookup.fail("LocalContext");
                throw null;
            case 4:
                Lookup.fail("LocalImageVectorCache");
                throw null;
            case 5:
                Lookup.fail("LocalResourceIdCache");
                throw null;
            case 6:
                Lookup.fail("LocalSavedStateRegistryOwner");
                throw null;
            case 7:
                Lookup.fail("LocalView");
                throw null;
            case 8:
                return UUID.randomUUID();
            case 9:
                // A fixed tag string, the same on every call.
                return "DEFAULT_TEST_TAG";
            case 10:
                return UUID.randomUUID();
            case 11:
                Choreographer choreographer;
                // Choreographer.getInstance belongs to the calling thread's looper, so it is
                // called directly only when already on the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    choreographer = Choreographer.getInstance();
                } else {
                    // Fetch the main thread's Choreographer by blocking on the main dispatcher
                    Task task = new Task(2, null, (byte) 0);
                    choreographer = (Choreographer) CoroutineBase.blockingCall(MainDispatchers.main, task);
                }
                // The Chrome pairs the main-thread Choreographer with a loop on the main Looper,
                // and the result combines the Chrome with its frameClock through
                // ContextUtils.plus.
                Chrome chrome = new Chrome(choreographer, Loop.create(Looper.getMainLooper()));
                return ContextUtils.plus(chrome, chrome.frameClock);
            case 12:
                // Kinds 12, 15, 16 and 27 give null, the same as the default branch.
                return null;
            case 13:
                // A new UuidSource is built on every call from 36 PaletteTokens values in fixed
                // constructor order, so moving one argument shifts every later slot.
                return new UuidSource(PaletteTokens.primary, PaletteTokens.onPrimary, PaletteTokens.primaryContainer, PaletteTokens.onPrimaryContainer, PaletteTokens.inversePrimary, PaletteTokens.secondary, PaletteTokens.onSecondary, PaletteTokens.secondaryContainer, PaletteTokens.onSecondaryContainer, PaletteTokens.tertiary, PaletteTokens.onTertiary, PaletteTokens.tertiaryContainer, PaletteTokens.onTertiaryContainer, PaletteTokens.background, PaletteTokens.onBackground, PaletteTokens.surface, PaletteTokens.onSurface, PaletteTokens.surfaceVariant, PaletteTokens.onSurfaceVariant, PaletteTokens.primary, PaletteTokens.inverseSurface, PaletteTokens.inverseOnSurface, PaletteTokens.error, PaletteTokens.onError, PaletteTokens.errorContainer, PaletteTokens.onErrorContainer, PaletteTokens.outline, PaletteTokens.outlineVariant, PaletteTokens.scrim, PaletteTokens.surfaceBright, PaletteTokens.surfaceDim, PaletteTokens.surfaceContainer, PaletteTokens.surfaceContainerHigh, PaletteTokens.surfaceContainerHighest, PaletteTokens.surfaceContainerLow, PaletteTokens.surfaceContainerLowest);
            case 14:
                return Boolean.TRUE;
            case 15:
                return null;
            case 16:
                return null;
            case 17:
                // Kinds 17 to 26 match kinds 2 to 7 in pattern but report through Probe.fail, and
                // again end in NullPointerException if fail returns.
                Probe.fail("LocalAutofillTree");
                throw null;
            case 18:
                Probe.fail("LocalClipboardManager");
                throw null;
            case 19:
                Probe.fail("LocalDensity");
                throw null;
            case 20:
                Probe.fail("LocalFocusManager");
                throw null;
            case 21:
                Probe.fail("LocalFontFamilyResolver");
                throw null;
            case 22:
                Probe.fail("LocalFontLoader");
                throw null;
            case 23:
                Probe.fail("LocalGraphicsContext");
                throw null;
            case 24:
                Probe.fail("LocalHapticFeedback");
                throw null;
            case 25:
                Probe.fail("LocalInputManager");
                throw null;
            case 26:
                Probe.fail("LocalLayoutDirection");
                throw null;
            case 27:
                return null;
            case 28:
                return Boolean.FALSE;
            default:
                return null;
        }
    }
}
