/*
 * Iterates over pairs stored next to each other in the inherited array, moving index forward by
 * two on every call to next.
 */
package unnamed;

// Walks a flat key/value array: type 0 yields entries, 1 keys, anything else values.
public final class MapIterator extends ArrayPairIterator {
    public final byte type;

    public MapIterator(byte type) {
        super();
        this.type = type;
    }

    @Override
    public final Object next() {
        // Each branch reads at the old index before moving on, so with array [k0, v0, k1, v1] and
        // index 0, type 0 returns (k0, v0), type 1 returns k0, and any other type returns v0, each
        // leaving index at 2.
        switch (this.type) {
            case 0: {
                int i = this.index;
                this.index = i + 2;

                Object[] arr = this.array;
                return new MapEntry(arr[i], arr[i + 1]);
            }

            case 1: {
                int i = this.index;
                this.index = i + 2;

                return this.array[i];
            }
        }

        int i = this.index;
        this.index = i + 2;

        return this.array[i + 1];
    }
}
