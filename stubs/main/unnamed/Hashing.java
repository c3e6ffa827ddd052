package unnamed;

/** Stand-in: the outlined hashCode steps of generated equals/hashCode, `(acc + hash(value)) * factor`. */
public final class Hashing {
    private Hashing() {
    }

    public static int mixString(int acc, int factor, String value) {
        return (acc + value.hashCode()) * factor;
    }

    public static int mixLong(int acc, int factor, long value) {
        return (acc + Long.hashCode(value)) * factor;
    }

    public static int mixInt(int acc, int factor, int value) {
        return (acc + Integer.hashCode(value)) * factor;
    }
}
