package unnamed;

public final class IntMinFunction extends y50 implements CoroutineInvoker {
    public static final IntMinFunction INSTANCE = new IntMinFunction(2, Lists.class, "min", "min(II)I", 1);
    @Override
    public final Object invoke(Object p1, Object p2) {
        return Integer.valueOf(Math.min(((Number) p1).intValue(), ((Number) p2).intValue()));
    }

    public IntMinFunction(int parameterCount, Class tag, String content, String elapsedTime, int extra) {
        super(parameterCount, tag, content, elapsedTime, extra);
    }
}
