/*
 * Holds a single static int, marker, which is set to zero when the class initializes.
 */
package unnamed;

public abstract class Constants {
    public static final int marker;

    static {
        marker = 0;
    }
}
