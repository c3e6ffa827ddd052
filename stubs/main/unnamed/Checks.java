/*
 * Static helpers that always throw: IllegalArgumentException with the given message, or
 * NoSuchElementException.
 */
package unnamed;

/** Stand-in: kotlin's require() failure, as the minified build outlined it into `Checks`. */
public final class Checks {
    private Checks() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
