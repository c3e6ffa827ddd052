/*
 * Holds one shared xa instance, built with byte 1, as DEFAULT_ARGS.
 */
package unnamed;

public abstract class Defaults {

    public static final xa DEFAULT_ARGS = new xa((byte) 1);
}
