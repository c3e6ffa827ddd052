package unnamed;

/** Stand-in: kotlin's require() failure, as the minified build outlined it into `Errors2`. */
public final class Errors2 {
    private Errors2() {
    }

    /** The merged class's instances, one per role id; no job reaches them. */
    public Errors2(byte kind) {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
