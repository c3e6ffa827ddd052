/*
 * Takes a fling scope, a state and two longs, and returns a long.
 */
package unnamed;

public interface FlingConsumer {
    long consumeFling(FlingScope scope, long value, FlingState state, long otherValue);
}
