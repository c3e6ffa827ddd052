/*
 * Compares by identity; kotlin.Result's Failure equals another Failure that holds an equal
 * exception.
 */
package unnamed;

/** Stand-in: the boxed failure of kotlin.Result (`runCatching`'s failed outcome). */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
