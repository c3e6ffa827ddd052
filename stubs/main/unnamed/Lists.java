package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/** Stand-in: forwarders for the kotlin and kotlinx helpers the minified build merged into `Lists`. */
public final class Lists {
    private Lists() {
    }

    /** kotlin.collections.listOf(vararg) */
    public static <T> List<T> listOf(T[] elements) {
        return ArraysKt.asList(elements);
    }

    /** kotlinx.serialization.builtins.nullable */
    public static <T> KSerializer<T> nullable(KSerializer<T> serializer) {
        return BuiltinSerializersKt.getNullable(serializer);
    }

    /** Compose graphics' Path(): declaration only, no job reaches it. */
    public static PathImpl createPath() {
        // Throws, whereas Compose's Path() returns a new empty path.
        throw new UnsupportedOperationException();
    }

    /** Compose ui's changedToUp(): declaration only, no job reaches it. */
    public static boolean changedToUp(LabelHolder change) {
        throw new UnsupportedOperationException();
    }

    /** Compose ui's isOutOfBounds(size, extendedTouchPadding): declaration only. */
    public static boolean isOutOfBounds(LabelHolder change, long size, long padding) {
        throw new UnsupportedOperationException();
    }

    /** Compose foundation's isPointerUp(pointerId): declaration only. */
    public static boolean isPointerUp(InputEvent event, long pointerId) {
        throw new UnsupportedOperationException();
    }

    /** Compose ui's IntSize.toSize(): declaration only. */
    public static long toSize(long intSize) {
        throw new UnsupportedOperationException();
    }

    /** Arrangement.Top and Arrangement.Start. */
    public static final Arrangement TOP_ARRANGEMENT = new Arrangement(0f, false);
    public static final Arrangement START_ARRANGEMENT = new Arrangement(0f, false);

    /** materializeModifier(composer, modifier): the stand-in applies modifiers as they are. */
    public static Modifier materializeModifier(Composer composer, uo0 modifier) {
        // Returns the modifier itself, cast, whereas Compose's materializeModifier resolves
        // composed modifiers through the composer.
        return (Modifier) modifier;
    }
}
