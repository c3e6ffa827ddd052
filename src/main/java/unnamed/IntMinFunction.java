/*
 * Singleton function reference to a two-argument int min, exposed as a CoroutineInvoker. invoke
 * unboxes both Numbers to int and returns the smaller one, boxed.
 */
package unnamed;

public final class IntMinFunction extends FunctionReferenceImpl implements CoroutineInvoker {
    public static final IntMinFunction INSTANCE = new IntMinFunction(2, Lists.class, "min", "min(II)I", 1);
    @Override
    public final Object invoke(Object p1, Object p2) {
        // intValue truncates, so 2.9 and 5 give 2.
        return Integer.valueOf(Math.min(((Number) p1).intValue(), ((Number) p2).intValue()));
    }

    public IntMinFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
