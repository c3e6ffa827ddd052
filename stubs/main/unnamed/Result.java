package unnamed;

/** Stand-in: kotlin.Result.exceptionOrNull over a value that is either a result or a {@link Failure}. */
public final class Result {
    private Result() {
    }

    public static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof Failure ? ((Failure) outcome).exception : null;
    }
}
