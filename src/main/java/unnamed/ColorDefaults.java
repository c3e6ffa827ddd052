package unnamed;

public abstract class ColorDefaults {
    /**
     * Decoded once when the class loads and shared by every user.
     */
    public static final ByteBlock defaultColor = PolicyKind.decodeHex("000000ffff");

}
