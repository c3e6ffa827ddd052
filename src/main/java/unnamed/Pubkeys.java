/*
 * Checks pubkey strings against one precompiled pattern; the private constructor keeps the class
 * static-only.
 */
package unnamed;

import java.util.regex.Pattern;

public final class Pubkeys {
    private static final Pattern HEX_KEY = Pattern.compile("^[0-9a-f]{64}$");

    private Pubkeys() {
    }

    /** A nostr public key in hex: 64 lowercase hex digits. */
    public static boolean isValid(String pubkey) {
        // matches() needs the whole string to fit, so uppercase digits or 63 or 65 characters
        // fail.
        return HEX_KEY.matcher(pubkey).matches();
    }
}
