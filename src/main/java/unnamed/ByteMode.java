/*
 * Wraps a single byte, with shared instances for 0 and 1.
 */
package unnamed;

public final class ByteMode {
    public static final ByteMode zero;
    public static final ByteMode one;
    public final byte value;

    static {
        zero = new ByteMode((byte) 0);
        one = new ByteMode((byte) 1);
    }

    public ByteMode(byte value) {
        this.value = value;
    }

}
