package unnamed;

import kotlin.text.StringsKt;

/** Stand-in: forwarders for the kotlin.text helpers the minified build merged into `Strings`. */
public final class Strings {
    private Strings() {
    }

    /** kotlin.text.isBlank */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** kotlin.text.trim */
    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    /** kotlin.text.take */
    public static String take(String text, int n) {
        return StringsKt.take(text, n);
    }
}
