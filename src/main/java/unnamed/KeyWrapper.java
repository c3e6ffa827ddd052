/*
 * Wraps a Key so that equality and hashing defer to it: two wrappers are equal exactly when their
 * wrapped keys are equal, and each hash is the key's own.
 */
package unnamed;

public final class KeyWrapper extends AbstractKey {
    public final Key key;

    public KeyWrapper(Key key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof KeyWrapper) {
            Key key = ((KeyWrapper) obj).key;
            if (this.key.equals(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
