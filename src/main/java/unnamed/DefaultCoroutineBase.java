/*
 * Single shared instance of CoroutineBase with no behaviour of its own.
 */
package unnamed;

public final class DefaultCoroutineBase extends CoroutineBase {
    public static final DefaultCoroutineBase INSTANCE = new DefaultCoroutineBase();
}
