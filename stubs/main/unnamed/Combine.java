package unnamed;

/** Stand-in: outlined hashCode steps and string concatenation of the minified build. */
public final class Combine {
    private Combine() {
    }

    public static int hashString(int acc, int factor, String value) {
        return (acc + value.hashCode()) * factor;
    }

    public static int hashLong(int acc, int factor, long value) {
        return (acc + Long.hashCode(value)) * factor;
    }

    public static int hashInt(int value, int acc, int factor) {
        return (acc + Integer.hashCode(value)) * factor;
    }

    public static String text(String prefix, int value) {
        return prefix + value;
    }
}
