/*
 * Exposes one five-byte ByteString decoded from hex once, when the class loads.
 */
package unnamed;

import okio.ByteString;

public abstract class ColorDefaults {
    public static final ByteString defaultColor = ByteString.decodeHex("000000ffff");

}
